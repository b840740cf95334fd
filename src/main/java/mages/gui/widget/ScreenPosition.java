package mages.gui.widget;

import mages.gui.gdx.states.WindowProperties;
import mages.util.Vector;

/**
 * Helper class for storing some positioning information. Can be just a simple position
 * or is based on %age information.
 */
public class ScreenPosition {
    private boolean xRelative = false;
    private boolean yRelative = false;
    private Vector pos = Vector.NULL();
    private Vector offset = Vector.NULL();
    private Alignment alignmentX = Alignment.LEFT;
    private Alignment alignmentY = Alignment.TOP;

    public ScreenPosition(int posX, int posY) {
        setPosX(posX);
        setPosY(posY);
    }
    public ScreenPosition(int posX, float relPosY) {
        setPosX(posX);
        setPosY(relPosY);
    }
    public ScreenPosition(float relPosX, int posY) {
        setPosX(relPosX);
        setPosY(posY);
    }
    public ScreenPosition(float relPosX, float relPosY) {
        setPosX(relPosX);
        setPosY(relPosY);
    }

    public void setPosX(int posX) {
        pos.setX(posX);
        offset.setX(0);
        xRelative = false;
    }
    public void setPosX(float relPosX) {
        pos.setX(relPosX);
        offset.setX(0);
        xRelative = true;
    }
    public void setPosY(int posY) {
        pos.setY(posY);
        offset.setY(0);
        yRelative = false;
    }
    public void setPosY(float relPosY) {
        pos.setY(relPosY);
        offset.setY(0);
        yRelative = true;
    }

    public Vector getOffset() {
        return new Vector(offset);
    }

    public void setOffset(Vector offset) {
        this.offset = new Vector(offset);
    }

    public void setAlignment(Alignment alignmentX, Alignment alignmentY) {
        this.alignmentX = alignmentX;
        this.alignmentY = alignmentY;
    }

    /**
     * Gets the world position of the top left point of an entity, which is currently placed at this screen position.
     * @param windowProperties properties used for getting window size and resolution information
     * @param width width of the entity to be placed
     * @param height height of the entity to be placed
     * @return the world position of the top left point of an entity with the given size.
     */
    public Vector getTopLeftPoint(WindowProperties windowProperties, float width, float height) {
        float actualWidth = width / windowProperties.getWorldViewDisplayFactorWidth();
        float actualHeight = height / windowProperties.getWorldViewDisplayFactorHeight();

        float posX = pos.getX();
        if(xRelative) {
            posX *= windowProperties.getDisplayWidth();
        }
        posX += offset.getX();
        switch (alignmentX) {
            case CENTER : {
                posX -= actualWidth / 2;
                break;
            }
            case RIGHT : {
                posX -= actualWidth;
                break;
            }
            case LEFT : {
                break;
            }
        }
        float posY = pos.getY();
        if(yRelative) {
            posY *= windowProperties.getDisplayHeight();
        }
        posY += offset.getY();
        switch (alignmentY) {
            case CENTER : {
                posY -= actualHeight / 2;
                break;
            }
            case BOTTOM : {
                posY -= actualHeight;
                break;
            }
            case TOP : {
                break;
            }
        }

        return new Vector(posX, posY);
    }

    public enum Alignment {CENTER, LEFT, RIGHT, TOP, BOTTOM};
}
