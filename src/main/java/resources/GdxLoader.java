package resources;

import com.badlogic.gdx.utils.Disposable;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads varius gdx resources (pictures etc). Tracks the resources to being able to dispose them.
 */
public abstract class GdxLoader<T extends Disposable> extends Loader<T> {
    
    private Set<Disposable> disposables;
    
    public GdxLoader(){
        this.disposables = new HashSet<Disposable>();
    }

    /**
     * Tracks loaded resources via <code>this.disposables</code>.
     * @param id name of the resource
     * @param tags custom tags
     * @param buffering whether the loaded resource is buffered
     */
    @Override
    public T loadId(String id, Collection<String> tags, boolean buffering) {
        T loadedItem = super.loadId(id, tags, buffering);
        this.disposables.add(loadedItem);
        return loadedItem;
    }
    
    /**
     * Disposes the resources that were loaded yet.
     */
    public void dispose(){
        for(Disposable d : this.disposables){
            d.dispose();
        }
    }

}
