package mages.manaenvironment;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import mages.graphics.shaders.CustomShader;
import mages.graphics.shaders.ShaderLibrary;
import mages.gui.ug.UGElement;
import mages.util.MeshBatch;

import resources.ResourceManager;

/**
 * This class draws a visualization of the manaEnvironment.
 */

public class ManaEnvVisu extends UGElement {

	private static final Color NO_MANA_COLOR = new Color(0, 0, 0, 1);
	private static final int MESH_BATCH_SIZE = 100;

	private ManaEnvironment environment;
	private CustomShader shader;
	private MeshBatch meshBatch;

	/*
	 * cellsPerTexture sets, how often a texture is repeated
	 */

	private int cellsPerTexture = 5;

	/*
	 * Sets up the mesh batch.
	 */

	public ManaEnvVisu(ManaEnvironment environment, OrthographicCamera camera) {
		super(null, null, 0, 1, 1);
		this.environment = environment;
		shader = ShaderLibrary.getInstance().manaEnvVisuShader;
		Texture floorTexture = ResourceManager.loadTexture("debug[]noiseTexture2.png");
		meshBatch = new MeshBatch(MESH_BATCH_SIZE, camera, shader.getShaderProgram(), floorTexture);
	}

	/*
	 * A method for drawing a two by two cell consisting of two triangles, which is for all involved vertices the same plane
	 * Calls meshBatch.drawTriangle twice. Either that of bottom left to top right diagonal, or top left to bottom right diagonal.
	 */

	private void drawCell(float x, float y, float length, Color colorCenter, Color colorN, Color colorNE, Color colorE, float uMin, float uMax, float vMin, float vMax,
			boolean NEDiagonal) {

		if (NEDiagonal) {
			meshBatch.drawTriangle(x, y, x, y + length, x + length, y, colorCenter, colorN, colorE, uMin, vMin, uMin, vMax, uMax, vMin);
			meshBatch.drawTriangle(x, y + length, x + length, y + length, x + length, y, colorN, colorNE, colorE, uMin, vMax, uMax, vMax, uMax, vMin);
		} else {
			meshBatch.drawTriangle(x, y, x, y + length, x + length, y + length, colorCenter, colorN, colorNE, uMin, vMin, uMin, vMax, uMax, vMax);
			meshBatch.drawTriangle(x, y, x + length, y + length, x + length, y, colorCenter, colorNE, colorE, uMin, vMin, uMax, vMax, uMax, vMin);
		}
	}

	@Override
	public void draw(SpriteBatch surface) {
		drawManaCells();
	}

	/*
	 * For each cell in the ManaEnvironment, draws a two by two cell by calling drawCell() with necessary information.
	 */

	private void drawManaCells() {

		/*
		 * Stores the ManaLevel color for the four corner vertices of a two by two cell.
		 */

		Color colors[][] = new Color[2][2];

		float cellSize = environment.getCellSize();

		boolean drawCellNE = true;

		/*
		 * texturePercentagePerCell is the amount of texture per cell in percent of the size of a texture.
		 */

		float texturePercentagePerCell = 1f / (float) cellsPerTexture;

		/*
		 * uX is used for knowing how often a particular texture should be repeated in x-direction
		 */

		int uX = 0;

		int uY = 0;

		for (int x = 0; x < environment.getCellsWidth() - 1; x++) {

			/*
			 * uX is reset, when it has reached the maximum
			 */

			if (uX == cellsPerTexture) {
				uX = 0;
			}

			/*uMin is the minimum amount of texture for uX.
			 *Mirrors the texture.
			 */

			float uMin = uX * texturePercentagePerCell;
			float uMax = Math.min(uMin + texturePercentagePerCell, 1);

			if (x % (2 * cellsPerTexture) >= cellsPerTexture) {
				uMin = 1f - uMin;
				uMax = 1f - uMax;
			}

			for (int y = 0; y < environment.getCellsHeight() - 1; y++) {

				/*
				 * Works like uX for the y-direction.
				 */

				if (uY == cellsPerTexture) {
					uY = 0;
				}

				/*vMin is the minimum amount of texture for uY.
				 *Mirrors the texture.
				 */

				float vMin = uY * texturePercentagePerCell;
				float vMax = Math.min(vMin + texturePercentagePerCell, 1);

				/*
				 * Iterates through the cells of a two by two cell, detects the corresponding ManaLevel by using the ManaLevel array and stores the color for later usage.
				 */

				for (int i = 0; i <= 1; i++) {
					for (int j = 0; j <= 1; j++) {
						int cellX = x + i;
						int cellY = y + j;

						ManaLevel manaLevel = environment.getCorrespondingManaLevel(environment.getManaInCell(cellX, cellY));

						colors[i][j] = (manaLevel != null) ? manaLevel.color : NO_MANA_COLOR;
					}
				}

				if (y % (2 * cellsPerTexture) >= cellsPerTexture) {
					vMin = 1f - vMin;
					vMax = 1f - vMax;
				}

				drawCell((x + 0.5f) * cellSize + environment.getStartX(), (y + 0.5f) * cellSize + environment.getStartY(), cellSize, colors[0][0], colors[0][1], colors[1][1], colors[1][0], uMin, uMax, vMin, vMax,
						drawCellNE);

				drawCellNE = !drawCellNE;
				uY++;

			}
			uX++;
			uY = 0;
		}
		meshBatch.flush();
	}
}
