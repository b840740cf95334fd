package resources;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;

/**
 * Resource loader for all files. Outputs data as byte array.
 */
class BinaryLoader extends Loader<byte[]>{

    @Override
    protected byte[] handleResource(String id, Collection<String> tags, String path, boolean buffering) {
        byte[] resource = null;
        
        final String fileEnding = extractFileEnding(path);
        switch (fileEnding){
            
            //no special file ending => return the raw data
            default:
                resource = loadFileContent(path);
        }
        
        return resource;
    }

    /**
     * Returns the raw file content.
     * @param path to the file
     * @return the file content, or null if it could not be read
     */
    private byte[] loadFileContent(String path) {
        byte[] file_buffer = null;
        
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            try (
                BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
            ) {
                file_buffer = new byte[(int) file.length()];
                in.read(file_buffer);
            } catch (IOException e) {
                file_buffer = null; // just return null
            }
        }
        
        return file_buffer;
    }

    @Override
    protected boolean usesTagParameter() {
        return false;
    }

    @Override
    protected byte[] prepareBufferedForReturn(byte[] buffered, String resourceId) {
        return buffered;
    }

}
