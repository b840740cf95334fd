/*
 * Turns a JSON description file into a GraphicEntity. handleResource reads the file and sets the
 * entity-wide scale, shader, color filter and per-state durations, and it builds each entry of
 * "graphicElements" through loadDrawableElementFromJson. That dispatcher switches on each object's
 * "id" and recurses into nested keys such as "graphic", "tile", "child", "particle" and
 * "altGraphic", so a nested JSON tree becomes a tree of wrapping DrawableElements. The particle
 * drawer must be set before loading, because it is handed to each ParticleEmitter as that emitter
 * is built. prepareBufferedForReturn gives callers of a buffered resource a new GraphicEntity
 * filled from the stored one.
 */
package mages.graphics.loader;

import com.badlogic.gdx.graphics.Texture;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;

import logger.Logger;

import mages.graphics.Animation;
import mages.graphics.ColorFilterElement;
import mages.graphics.ConditionalDrawable;
import mages.graphics.DrawableContainer;
import mages.graphics.DrawableElement;
import mages.graphics.EmptyTextureElement;
import mages.graphics.InterpolatingKeyframeElement;
import mages.graphics.Keyframe;
import mages.graphics.ParticleDrawer;
import mages.graphics.ParticleEmitter;
import mages.graphics.RandomTextureElement;
import mages.graphics.RelativePositionElement;
import mages.graphics.RepeatElement;
import mages.graphics.RotationElement;
import mages.graphics.ScalingElement;
import mages.graphics.ShaderElement;
import mages.graphics.SimpleKeyframeElement;
import mages.graphics.TextureElement;
import mages.graphics.shaders.CustomShader;
import mages.graphics.shaders.ShaderLibrary;
import mages.gui.gdx.GdxUtils;
import mages.json.AdvancedNumeric;
import mages.util.JsonUtility;

import resources.Loader;
import resources.LoaderUtility;
import resources.ResourceManager;

public class GraphicEntityLoader extends Loader<GraphicEntity> {

    /**
     * Key under which the top-level "color" of a file is registered as a color filter on the
     * loaded entity.
     */
    public static String LOADED_COLOR_ID = "colorLoadedFromFile";

    /**
     * Handed to every ParticleEmitter this loader builds; emitters built while it is still null
     * keep null.
     */
    private ParticleDrawer particleDrawer = null;

    public GraphicEntityLoader() {}

    /**
     * Only emitters loaded after this call receive the new drawer; entities loaded earlier keep
     * whatever drawer they were given.
     */
    public void setParticleDrawer(ParticleDrawer pdrawer) {
        this.particleDrawer = pdrawer;
    }

    /**
     * Returns null when the file does not exist or when anything throws. So malformed JSON, a
     * missing "graphicElements" key or a bad state name gives null rather than a partly built
     * entity.
     */
    @Override
    protected GraphicEntity handleResource(String id, Collection<String> tags, String path, boolean buffer) {

        // Texture and shader loading needs a GL context on the current thread, so without one a
        // placeholder that carries only the id is returned.
        if (!GdxUtils.hasThreadGlContext()) {
            return new GraphicEntity(id); // Create an empty object.
        }

        try {
            File file = new File(path);

            if (!file.exists()) {
                return null; // no file found.
            }

            FileReader fileReader = new FileReader(file);
            JsonParser jParser = new JsonParser();
            JsonElement elem;
            try {
                // The reader is closed in the finally block even if parsing throws; the exception
                // then reaches the outer catch and the method returns null.
                elem = jParser.parse(fileReader);
            } finally {
                fileReader.close();
            }

            JsonObject jo = elem.getAsJsonObject();
            JsonArray ja = jo.get("graphicElements").getAsJsonArray(); // be careful it must end with array!
            // Entity-wide scale; a file without the "scale" key gets 1.0.
            float scale = LoaderUtility.defaultIfNotExistentFloat(jo, "scale", 1.0f);

            GraphicEntity ge = new GraphicEntity();
            ge.setScalingSize(scale);

            // The shader is resolved by name; unknown names fall back to the default shader
            // instead of failing the load.
            if (jo.has("shader")) {
                ge.setShader(loadShaderFromJson(jo));
            }


            // for all drawable elements
            for (int i = 0; i < ja.size(); i++) {
                JsonObject graphicObj = ja.get(i).getAsJsonObject();
                DrawableElement loadedElement = loadDrawableElementFromJson(graphicObj);
                ge.getDrawableElements().add(loadedElement);
            }

            if (jo.has("color")) {
                ge.setColorFilter(LOADED_COLOR_ID, JsonUtility.jsonToColor(jo.get("color")));
            }

            // Each entry is a two-item array [stateName, duration], for example [name, 500], where
            // name must match an Animation constant exactly. Otherwise valueOf throws and the
            // catch below turns the whole load into null.
            if (jo.has("stateDuration")) {
                for (int i = 0; i < jo.getAsJsonArray("stateDuration").size(); i++) {
                    String state = jo.getAsJsonArray("stateDuration").get(i).getAsJsonArray().get(0).getAsString();
                    int duration = jo.getAsJsonArray("stateDuration").get(i).getAsJsonArray().get(1).getAsInt();

                    ge.addStateDuration(Animation.valueOf(state), duration);
                }
                return ge;
            }

            return ge;
        } catch (Exception e) {
            Logger.log.e("Graphic Entity Loader", "could not loade file : " + path + " exception: " + e.getMessage());
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Reads the shader name from the "shader" key.
     */
    private CustomShader loadShaderFromJson(JsonObject jo) {
        return loadShaderFromJson(jo, "shader");
    }

    /**
     * Returns a shared instance from the ShaderLibrary singleton. Matching is case-sensitive, and
     * an unknown name logs a warning and yields the default shader. A missing key makes get return
     * null, and the following getAsString call throws.
     */
    private CustomShader loadShaderFromJson(JsonObject jo, String shaderParameter) {
        String shadername = jo.get(shaderParameter).getAsString();
        switch (shadername) {
            case "default":
                return ShaderLibrary.getInstance().defaultShader;
            case "fire":
                return ShaderLibrary.getInstance().fireShader;
            case "preview":
                return ShaderLibrary.getInstance().previewShader;
            case "points":
                return ShaderLibrary.getInstance().pointsShader;
            case "burstCircle":
                return ShaderLibrary.getInstance().burstCircleShader;
            case "highlightGlow":
                return ShaderLibrary.getInstance().highlightShaderGlow;
            case "highlightWhiteLine":
                return ShaderLibrary.getInstance().highlightShaderWhiteLine;
            case "water":
                return ShaderLibrary.getInstance().waterShader;
            case "shiny":
                return ShaderLibrary.getInstance().shinyShader;
        }
        Logger.log.w("GraphicEntity Shader loading", "Shader " + shadername + " does not exist. Using default shader.");
        return ShaderLibrary.getInstance().defaultShader;
    }

    /**
     * Central dispatcher that every nested element passes through. Four ids (ScalingElement,
     * RelativePositionElement, RotationElement, PosRotScale) share one reader, so each of them
     * accepts the same optional transform keys. A missing "id" throws, and an unknown id is logged
     * and returns null.
     */
    private DrawableElement loadDrawableElementFromJson(JsonObject jo) {
        DrawableElement loadedElement = null;
        String id = jo.get("id").getAsString();
        switch (id) {
            case "ParticleEmitter":
                loadedElement = loadParticleEmitterFromJson(jo);
                break;
            case "TextureElement":
                loadedElement = loadTextureElementFromJson(jo);
                break;
            case "ScalingElement":
                loadedElement = loadPosRotScaleFromJson(jo);
                break;
            case "RelativePositionElement":
                loadedElement = loadPosRotScaleFromJson(jo);
                break;
            case "RotationElement":
                loadedElement = loadPosRotScaleFromJson(jo);
                break;
            case "RepeatElement":
                loadedElement = loadRepeatElementFromJson(jo);
                break;
            case "ShaderElement":
                loadedElement = loadShaderElementFromJson(jo);
                break;
            case "PosRotScale":
                loadedElement = loadPosRotScaleFromJson(jo);
                break;
            case "ColorFilterElement":
                loadedElement = loadColorFilterElementFromJson(jo);
                break;
            case "SimpleKeyframeElement":
                loadedElement = loadSimpleKeyframeElementFromJson(jo);
                break;
            case "InterpolatingKeyframeElement":
                loadedElement = loadInterpolatingKeyframeElementFromJson(jo);
                break;
            case "EmptyTextureElement":
                loadedElement = loadEmptyTextureElementFromJson(jo);
                break;
            case "RandomTextureElement":
                loadedElement = loadRandomTextureElementFromJson(jo);
                break;
            case "ConditionalDrawable":
                loadedElement = loadConditionalDrawableFromJson(jo);
                break;
            case "DrawableContainer":
                loadedElement = loadDrawableContainerFromJson(jo);
                break;

            default:
        }
        // The optional "states" array limits the element to the listed Animation states. Each name
        // must match a constant, or valueOf throws.
        if (loadedElement != null) {
            // check if this element only has to be displayed depending on the current state.
            if (jo.has("states")) {
                for (int i = 0; i < jo.getAsJsonArray("states").size(); i++) {
                    loadedElement.addState(Animation.valueOf(jo.getAsJsonArray("states").get(i).getAsString()));
                }
                return loadedElement;
            }
            return loadedElement;
        }
        Logger.log.e("Drawable Element Loading", "DrawableElement " + id + " has no file support.");
        return null;
    }

    /**
     * Builds the wrappers from the inside out: rotation first, then position, then scaling
     * outermost. With rotationOffset, x, y and scale all present, the result is
     * ScalingElement(RelativePositionElement(RotationElement(graphic))). Without "graphic" the
     * method logs an error and returns null, which the dispatcher then reports as unsupported.
     */
    private DrawableElement loadPosRotScaleFromJson(JsonObject jo) {
        DrawableElement graphic;
        if (jo.has("graphic")) {
            graphic = loadDrawableElementFromJson(jo.get("graphic").getAsJsonObject());
        }else {
            Logger.log.e("GraphicEntityLoader", "Pos/Rot/Scale Element has no graphic defined");
            return null;
        }
        if (jo.has("rotationOffset")) {
            AdvancedNumeric offsetCalculator = AdvancedNumeric.unparseJson(jo.get("rotationOffset"));
            graphic = new RotationElement(graphic, offsetCalculator);
        }

        // Position is applied only when both x and y are present; a lone x or y is ignored. The
        // second argument, 0f, is handed to the parser as a fallback value.
        if (jo.has("x") && jo.has("y")) {
            AdvancedNumeric posX = AdvancedNumeric.unparseJson(jo.get("x"), 0f),
                            posY = AdvancedNumeric.unparseJson(jo.get("y"), 0f);
            boolean keepOriginalCenter = false;

            // Reads "keepRotationCenter" when present; otherwise the flag stays false.
            if (jo.has("keepRotationCenter")) {
                keepOriginalCenter = jo.get("keepRotationCenter").getAsBoolean();
            }

            graphic = new RelativePositionElement(graphic, posX, posY, keepOriginalCenter);
        }

        if (jo.has("scale")) {
            AdvancedNumeric scale = AdvancedNumeric.unparseJson(jo.get("scale"));
            graphic = new ScalingElement(graphic, scale);
        }
        return graphic;

    }

    /**
     * All four keys are required; a missing one makes get return null and the following call
     * throws, which fails the whole file.
     */
    private DrawableElement loadRepeatElementFromJson(JsonObject jo) {
        DrawableElement tile = loadDrawableElementFromJson(jo.get("tile").getAsJsonObject());

        float tileWidth = jo.get("tileWidth").getAsFloat();
        float tileHeight = jo.get("tileHeight").getAsFloat();

        boolean doOverflow = jo.get("doOverflow").getAsBoolean();
        return new RepeatElement(tile, tileWidth, tileHeight, doOverflow);
    }

    private DrawableElement loadEmptyTextureElementFromJson(JsonObject jo) {
        // Width and height are read as integers, so fractional JSON values cannot be kept.
        int width = jo.get("width").getAsInt();
        int height = jo.get("height").getAsInt();
        return new EmptyTextureElement(width, height);
    }

    /**
     * The element's own shader comes from the "shader" key, like the entity-level shader.
     */
    private DrawableElement loadShaderElementFromJson(JsonObject jo) {
        CustomShader shader = loadShaderFromJson(jo);
        // Unless "shaderAfterwards" names another shader, the default shader is used after the
        // child is drawn.
        CustomShader shaderAfterwards = ShaderLibrary.getInstance().defaultShader;// shader default to "reset" back to default shader
        if (jo.has("shaderAfterwards")) {
            shaderAfterwards = loadShaderFromJson(jo, "shaderAfterwards");
        }

        DrawableElement child = loadDrawableElementFromJson(jo.get("child").getAsJsonObject());
        return new ShaderElement(shader, child, shaderAfterwards);
    }

    /**
     * "color" must be an array of four entries in r, g, b, a order, each parsed as an
     * AdvancedNumeric. Any other size is logged, and the filter gets four null calculators; for
     * example [1, 0, 0] gives all nulls.
     */
    private DrawableElement loadColorFilterElementFromJson(JsonObject jo) {
        DrawableElement graphic = loadDrawableElementFromJson(jo.get("graphic").getAsJsonObject());
        if(jo.get("color").getAsJsonArray().size() == 4) {
            AdvancedNumeric rCalculator = AdvancedNumeric.unparseJson(jo.get("color").getAsJsonArray().get(0)),
                    gCalculator = AdvancedNumeric.unparseJson(jo.get("color").getAsJsonArray().get(1)),
                    bCalculator = AdvancedNumeric.unparseJson(jo.get("color").getAsJsonArray().get(2)),
                    aCalculator = AdvancedNumeric.unparseJson(jo.get("color").getAsJsonArray().get(3));

            return new ColorFilterElement(graphic, rCalculator, gCalculator, bCalculator, aCalculator);
        }else {
            Logger.log.e("Graphic Entity Loader", "color array wrong size!");
            return new ColorFilterElement(graphic, null,null,null,null);
        }
    }

    /**
     * Required keys are "particleLifeTime", "emittingFrequency", "particle", "vx" and "vy".
     * randomFrequency defaults to 0.2 and amount to 1.
     */
    private ParticleEmitter loadParticleEmitterFromJson(JsonObject jo) {
        AdvancedNumeric particleLifeTime = AdvancedNumeric.unparseJson(jo.get("particleLifeTime"));
        AdvancedNumeric lamda = AdvancedNumeric.unparseJson(jo.get("emittingFrequency"));
        DrawableElement particle = loadDrawableElementFromJson(jo.get("particle").getAsJsonObject());

        ParticleEmitter emitter = new ParticleEmitter(lamda, particle, particleLifeTime);
        // The drawer is whatever setParticleDrawer last stored, possibly null.
        emitter.setParticleDrawer(this.particleDrawer);

        float randomFrequency = LoaderUtility.defaultIfNotExistentFloat(jo, "randomFrequency", 0.2f);
        emitter.setRandomFrequency(randomFrequency);

        emitter.setVelocity(AdvancedNumeric.unparseJson(jo.get("vx")), AdvancedNumeric.unparseJson(jo.get("vy")));

        emitter.setParticleAmount(LoaderUtility.defaultIfNotExistentInt(jo, "amount", 1));
        // -1 marks "leave the emitter's own offset"; an explicit -1 in JSON therefore cannot be
        // told apart from a missing key.
        int offset = LoaderUtility.defaultIfNotExistentInt(jo, "emittingOffset", -1);
        if (offset != -1) {
            emitter.setOffset(offset);
        }

        return emitter;
    }

    /**
     * rotation, x and y are parsed without fallback values, unlike keyframes. The path string is
     * handed to ResourceManager.loadTexture.
     */
    private TextureElement loadTextureElementFromJson(JsonObject jo) {
        String path = jo.get("path").getAsString();
        path.replace("/", "[]");
        path.replace("\\", "[]");

        AdvancedNumeric rotation = AdvancedNumeric.unparseJson(jo.get("rotation")),
                posX = AdvancedNumeric.unparseJson(jo.get("x")), posY = AdvancedNumeric.unparseJson(jo.get("y"));

        // if this exists and is true this texture is colored by the owner team.
        boolean colorable = LoaderUtility.defaultIfNotExistentInt(jo, "colorable", 0) != 0;

        TextureElement t = new TextureElement(ResourceManager.loadTexture(path), posX, posY, rotation);
        t.setTeamColorable(colorable); // if this has the value colorable unused or 0 this will be false.

        return t;
    }

    /**
     * Fallbacks passed to the parser are 0 for rotation, 1 for scale and 0 for both coordinates.
     * So {"x": 5} aims for position (5, 0) with no rotation and unit scale.
     */
    private Keyframe loadKeyframeFromJson(JsonObject jo) {
        AdvancedNumeric rotation = AdvancedNumeric.unparseJson(jo.get("rotation"), 0f),
                scale = AdvancedNumeric.unparseJson(jo.get("scale"), 1f),
                posX = AdvancedNumeric.unparseJson(jo.get("x"), 0f),
                posY = AdvancedNumeric.unparseJson(jo.get("y"), 0f);

        return new Keyframe(posX, posY, rotation, scale);
    }

    /**
     * Keyframes keep their JSON array order. A random starting keyframe is chosen only when
     * "startRandom" is present and nonzero.
     */
    private SimpleKeyframeElement loadSimpleKeyframeElementFromJson(JsonObject jo) {
        DrawableElement graphic = loadDrawableElementFromJson(jo.get("graphic").getAsJsonObject());

        ArrayList<Keyframe> keyframes = new ArrayList<>();

        JsonArray ja = jo.get("keyframes").getAsJsonArray();
        for (int i = 0; i < ja.size(); i++) {
            keyframes.add(loadKeyframeFromJson(ja.get(i).getAsJsonObject()));
        }

        SimpleKeyframeElement e = new SimpleKeyframeElement(keyframes, graphic);
        if (LoaderUtility.defaultIfNotExistentInt(jo, "startRandom", 0) != 0) {
            e.setToRandomKeyframe();
        }
        return e;
    }

    private InterpolatingKeyframeElement loadInterpolatingKeyframeElementFromJson(JsonObject jo) {
        DrawableElement graphic = loadDrawableElementFromJson(jo.get("graphic").getAsJsonObject());

        // frameTime defaults to 20 when absent; the value is passed to the element unchanged.
        int frameTime = LoaderUtility.defaultIfNotExistentInt(jo, "frameTime", 20);

        ArrayList<Keyframe> keyframes = new ArrayList<>();

        JsonArray ja = jo.get("keyframes").getAsJsonArray();
        for (int i = 0; i < ja.size(); i++) {
            keyframes.add(loadKeyframeFromJson(ja.get(i).getAsJsonObject()));
        }

        InterpolatingKeyframeElement e = new InterpolatingKeyframeElement(keyframes, graphic, frameTime);

        // Unlike the simple keyframe element, "startRandom" defaults to 1 here, so a random
        // starting keyframe is chosen unless the file sets it to 0.
        if (LoaderUtility.defaultIfNotExistentInt(jo, "startRandom", 1) != 0) {
            e.setToRandomKeyframe();
        }

        return e;
    }

    /**
     * "textures" is an array of path strings, each loaded through ResourceManager; an empty array
     * gives an element with an empty list.
     */
    private DrawableElement loadRandomTextureElementFromJson(JsonObject jo) {
        ArrayList<Texture> textures = new ArrayList<>();

        JsonArray ja = jo.get("textures").getAsJsonArray();
        for (int i = 0; i < ja.size(); i++) {
            String path = ja.get(i).getAsString();
            path.replace("/", "[]");
            path.replace("\\", "[]");
            textures.add(ResourceManager.loadTexture(path));
        }
        return new RandomTextureElement(textures);
    }

    /**
     * The condition string is passed to ConditionalDrawable as it is; "altGraphic" is optional,
     * and no alternative is set when it is missing.
     */
    private DrawableElement loadConditionalDrawableFromJson(JsonObject jo) {
        JsonObject graphicJson = jo.get("graphic").getAsJsonObject();
        DrawableElement graphic = loadDrawableElementFromJson(graphicJson);

        String condition = jo.get("condition").getAsString();

        ConditionalDrawable conditionalDrawable = new ConditionalDrawable(graphic, condition);

        if (jo.has("altGraphic")) {
            DrawableElement altGraphic = loadDrawableElementFromJson(jo.get("altGraphic").getAsJsonObject());
            conditionalDrawable.setAlternativeGraphic(altGraphic);
        }

        return conditionalDrawable;
    }

    private DrawableElement loadDrawableContainerFromJson(JsonObject jo) {
        // Here "graphic" is an array of element objects, not a single object as in the other
        // readers.
        JsonArray graphics = jo.get("graphic").getAsJsonArray();

        DrawableContainer cont = new DrawableContainer();

        for (JsonElement elem : graphics) {
            // The cast throws ClassCastException for any array entry that is not a JSON object,
            // which fails the whole file.
            cont.addElement(loadDrawableElementFromJson((JsonObject) elem));
        }

        return cont;
    }

    /**
     * Resources of this loader are looked up without tags.
     */
    @Override
    protected boolean usesTagParameter() {
        return false;
    }

    /**
     * A buffered entity that is not initialized gives null. Without a GL context on this thread a
     * placeholder with the resource id is returned. Otherwise a new GraphicEntity is filled from
     * the buffered one, so each call returns a different instance.
     */
    @Override
    protected GraphicEntity prepareBufferedForReturn(GraphicEntity buffered, String resourceId) {
        if (!buffered.isInitialized()) {
            return null;
        }
        if (!GdxUtils.hasThreadGlContext()) {
            return new GraphicEntity(resourceId);
        }

        GraphicEntity ge = new GraphicEntity();
        buffered.passDataTo(ge, true);
        return ge;
    }
}
