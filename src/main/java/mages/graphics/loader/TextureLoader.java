/*
 * Turns a resource path into a libGDX texture read from the app's internal files. It ignores tags
 * and the buffer flag, and returns a buffered texture unchanged.
 */
package mages.graphics.loader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import java.util.Collection;

import resources.GdxLoader;

public class TextureLoader extends GdxLoader<Texture> {

    @Override
    protected Texture handleResource(String id, Collection<String> tags, String path, boolean buffer) {
        // The second argument set to true asks libGDX to build mipmaps for the texture.
        return new Texture(Gdx.files.internal(path), true);
    }

    @Override
    protected boolean usesTagParameter() {
        return false;
    }

    @Override
    protected Texture prepareBufferedForReturn(Texture buffered, String resourceId) {
        return buffered;
    }
}
