package mages.gui.gdx.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

import mages.gui.widget.FocusHandler;
import mages.gui.widget.ScreenPosition;
import mages.gui.widget.UiWidget;
import mages.gui.widget.layouts.VerticalLayout;

/**
 * An abstract state which can be easily used for creating menu-like states.
 * Contains handling of keyboard and mouse input
 * 
 */
public abstract class AbstractMenuState implements State {

	/** to draw images and texts */
	protected SpriteBatch batch;
	/** list of all ui widgets currently in this state */
	protected List<UiWidget> widgets = new ArrayList<UiWidget>();
	/** receives and manages keyboard and touch events */
	protected MagesInputProcessor inputProcessor;
	/** camera for setting projection matrix */
	protected OrthographicCamera cam;
	/** four values for r g b a holding the color of the background (default black) */
	protected float[] bgColor;
	/** can be used by the sub classes for adding some UiElements to the center of the screen */
	protected VerticalLayout layout;

	/**
	 * called by the framework
	 */
	@Override
	public void create(WindowProperties windowProperties, Handover handover) {
		batch = new SpriteBatch();
		bgColor = new float[] { 0f, 0f, 0f, 1f };

		// This must exist before addWidget is called, since addWidget uses it.
		inputProcessor = new MagesInputProcessor(windowProperties);

		Gdx.input.setInputProcessor(inputProcessor);
		// these two are always the first listeners
		inputProcessor.addKeyboardListener(FocusHandler
				.getKeyboardFocusListener());
		inputProcessor.addMouseListener(FocusHandler.getMouseFocusListener());
		// the update focus listener is kept as the last mouse listener
		inputProcessor.addMouseListener(FocusHandler.getUpdateFocusListener());

		cam = new OrthographicCamera(windowProperties.getWorldViewWidth(),
				windowProperties.getWorldViewHeight());
		cam.position.set(windowProperties.getWorldViewX(),
				windowProperties.getWorldViewY(), 0f);

		// Relative position 0.5, 0.5 with centered alignment puts this widget in the middle of the
		// screen.
		ScreenPosition pos = new ScreenPosition(0.5f, 0.5f);
		pos.setAlignment(ScreenPosition.Alignment.CENTER,
				ScreenPosition.Alignment.CENTER);
		UiWidget awesomeWidget = new UiWidget(pos, windowProperties);
		layout = new VerticalLayout();
		awesomeWidget.setCenterElement(layout);
		addWidget(awesomeWidget);

		// Subclass setup runs last, so batch, camera, input processor and layout already exist;
		// widgets added in init come after the centered layout widget.
		init(windowProperties, handover);
	}

	public abstract void init(WindowProperties windowProperties,
			Handover handover);

	/**
	 * adds the widget to the drawing queue and to the input processing of touch events
	 * 
	 * @param widget
	 */
	public void addWidget(UiWidget widget) {
		widgets.add(widget);
		// The update focus listener is removed and re-added after the widget so it stays the last
		// mouse listener, behind every widget added so far.
		inputProcessor.removeMouseListener(FocusHandler
				.getUpdateFocusListener());
		inputProcessor.addMouseListener(widget);
		inputProcessor.addMouseListener(FocusHandler.getUpdateFocusListener());
	}

	/**
	 * called by the framework
	 */
	@Override
	public void render() {
		Gdx.gl.glClearColor(bgColor[0], bgColor[1], bgColor[2], bgColor[3]);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The camera is updated before its combined matrix is given to the batch, so position
		// changes apply this frame.
		cam.update();
		inputProcessor.update();
		batch.setProjectionMatrix(cam.combined);
		batch.begin();
		for (UiWidget w : widgets) {
			w.draw(batch);
		}
		batch.end();
	}

	/**
	 * this is implemented empty
	 */
	@Override
	public void resize(int width, int height) {

	}

	/**
	 * releases the batch
	 */
	@Override
	public void dispose() {
		batch.dispose();
	}

	/**
	 * set the background color as four r g b a values from 0.0 to 1.0
	 * 
	 * @param r
	 * @param g
	 * @param b
	 * @param a
	 */
	public void setBgColor(float r, float g, float b, float a) {
		// Only valid after create, where bgColor is allocated; the values go unchanged to
		// glClearColor.
		bgColor[0] = r;
		bgColor[1] = g;
		bgColor[2] = b;
		bgColor[3] = a;
	}

}
