/*
 * Turns a resource path into a libGDX Music stream for the generic loader, without tag handling
 * and without handing a buffered instance back out.
 */
package mages.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

import java.util.Collection;

import resources.GdxLoader;

public class MusicLoader extends GdxLoader<Music> {

	@Override
	protected boolean usesTagParameter() {
		return false;
	}

	@Override
	protected Music prepareBufferedForReturn(Music buffered, String resourceId) {
		// buffered music is not handed out again
		return null;
	}

	@Override
	protected Music handleResource(String id, Collection<String> tags, String path, boolean usesBuffer) {
		// Only the path is used here; id, tags and usesBuffer do not affect the Music created.
		return Gdx.audio.newMusic(new FileHandle(path));
	}

}
