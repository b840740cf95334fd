/*
 * Turns a resource path into a libGDX Sound for the generic loader, without tag handling and
 * without handing a buffered instance back out.
 */
package mages.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

import java.util.Collection;

import resources.GdxLoader;

public class SoundLoader extends GdxLoader<Sound> {

	@Override
	protected boolean usesTagParameter() {
		return false;
	}

	@Override
	protected Sound prepareBufferedForReturn(Sound buffered, String resourceId) {
		// buffered sounds are not handed out again
		return null;
	}

	@Override
	protected Sound handleResource(String id, Collection<String> tags, String path, boolean usesBuffer) {
		// Only the path is used here; id, tags and usesBuffer do not affect the Sound created.
		return Gdx.audio.newSound(new FileHandle(path));
	}

}
