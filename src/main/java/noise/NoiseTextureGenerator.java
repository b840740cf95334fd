/*
 * Fills a width-by-height RGBA pixmap with greyscale values sampled from one Perlin noise
 * instance, and can wrap that pixmap in a texture. The constructor builds the noise once, and
 * every later pixmap samples that same instance; generateTexture calls generatePixmap, copies the
 * result into a texture, then releases the pixmap.
 */
package noise;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

/**
 * Generates a texture filled with perlin noise.
 */
public class NoiseTextureGenerator {

    private PerlinNoise noise;

    /**
     * The given parameters are currently ignored; fixed noise settings are used.
     */
    public NoiseTextureGenerator(int seed, float octaves, float persistence){
        float frequency = 0.1f;
        float persist = 0.1f;
        int oct = 25;
        float amplitude = 1f;
        this.noise = new PerlinNoise(9001, persist, frequency, amplitude, oct);
    }

    public Texture generateTexture(int width, int height){

        Pixmap pixmap = this.generatePixmap(width, height);
        Texture texture = new Texture(pixmap);
        // The Texture has already taken the pixel data, so the temporary pixmap can be freed.
        pixmap.dispose();
        return texture;

    }

    public Pixmap generatePixmap(int width, int height){

        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);

        for(int x = 0; x < width; x++){
            Color color = new Color((float)x / width, 0f, 0f, 1f);
            for(int y = 0; y < height; y++){
                // The noise value at (x, y) becomes the red, green and blue components alike.
                float greyValue = (float)this.noise.getHeight(x, y);
                color.set(greyValue, greyValue, greyValue, 1f);
                pixmap.setColor(color);
                pixmap.drawPixel(x, y);
            }
        }

        return pixmap;

    }

}
