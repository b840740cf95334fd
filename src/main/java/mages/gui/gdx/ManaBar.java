package mages.gui.gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import mages.gui.GUIModel;
import mages.gui.widget.ScreenPosition;
import mages.gui.widget.UiElement;
import mages.gui.widget.UiWidget;
import mages.gui.widget.elements.UiSpacer;
import mages.gui.widget.layouts.VerticalLayout;
import mages.player.GamePlayer;
import mages.util.Vector;

//Shows the mana of the GamePlayer returned by the GUIModel.
public class ManaBar extends UiWidget{

	private GamePlayer player;
	private VerticalLayout layout;
	private float maxMana;
	private float manaRatio;
	private Color currentColor =  new Color(0,0,1,1);
	private boolean toBlue = false;
	
	
	public ManaBar(ScreenPosition position, GUIModel guiModel, int height, int width){
		super(position, guiModel);
		player = guiModel.getMe();
		layout = new VerticalLayout();//creates an element that not only stores, but actively organizes the elements it stores
		setCenterElement(layout);
		maxMana = player.getMaxMana();
		layout.setBackgroundColor(new Color(0.5f, 0.5f, 0.9f, 0.1f));
		setHeight(height);
		setWidth(width);
	}
	
	/**
	 * Empty the layout, reconstruct it, and call the super method's render.
	 */
	@Override
	protected void render(SpriteBatch surface, Vector worldPos){
		layout.clear();
		//ratio of current to maximum mana
		manaRatio = player.getCurrentMana()/maxMana;
		//get the visible element
		UiElement manaElem = new UiSpacer(getInnerWidth(),  (int) (manaRatio * (getInnerHeight())));
		UiElement manaSpacer = new UiSpacer(getInnerWidth(), getInnerHeight() - manaElem.getHeight());
		manaBleed();
		manaElem.setBackgroundColor(currentColor);
		manaSpacer.setBackgroundColor(new Color(0f , 0f, 0f, 0f));
		layout.addElement(manaSpacer);
		layout.addElement(manaElem);
		//re-render
		super.render(surface, worldPos);
	}
	
	//below a quarter of the mana the color pulses between blue and red
	public void manaBleed(){
		float R = currentColor.r;
		float B = currentColor.b;
		if(manaRatio < 0.25f){
			if(toBlue){
				if(B == 1){
					toBlue = false;
				}
				else{
					B += 0.1;
					R -=0.1;
				}
			}
			else{
				if(R == 1){
					toBlue = true;
				}
				else{
					R += 0.1;
					B -=0.1;
				}
			}
		}
		else{
			R = 0f;
			B = 1f;
		}
		currentColor = new Color(R,0f,B,1f);
	}

}
