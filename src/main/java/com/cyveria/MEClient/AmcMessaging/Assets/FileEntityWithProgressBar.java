/*
 * Upload request body that streams a file to the HTTP output while reporting the running byte
 * count to the owning FileUploadAsyncTask. writeTo reads 4 KB chunks, checks the task's stop and
 * cancel flags before each write, and aborts the HttpPost when either is set. getContent opens a
 * fresh stream on every call, which is what lets the entity report itself as repeatable.
 */
package com.cyveria.MEClient.AmcMessaging.Assets;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.AbstractHttpEntity;

public class FileEntityWithProgressBar extends AbstractHttpEntity
{
    protected final File file;
    private long bytesSent = 0;
    private HttpPost httpPost;
    private final ProgressUpdateListener progressUpdater;
    /**
     * The same object as progressUpdater, kept with its concrete type for the stop and cancel
     * checks.
     */
    private FileUploadAsyncTask fileUploadAsyncTask;

    public FileEntityWithProgressBar(final File file, HttpPost httpPost, FileUploadAsyncTask progressUpdater)
    {
        super();
        if (file == null)
        {
            throw new IllegalArgumentException("File may not be null");
        }
        this.httpPost = httpPost;
        this.progressUpdater = progressUpdater;
        this.file = file;
        this.fileUploadAsyncTask = progressUpdater;
        setContentType(this.contentType);
    }

    public boolean isRepeatable()
    {
        return true;
    }

    public long getContentLength()
    {
        return this.file.length();
    }

    public InputStream getContent() throws IOException
    {
        return new FileInputStream(this.file);
    }

    public void writeTo(final OutputStream outStream) throws IOException
    {
        if (outStream == null)
        {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        // Reset on each call because a repeatable entity may be written more than once.
        this.bytesSent = 0;
        InputStream inStream = getContent();
        try
        {
            byte[] bufferArray = new byte[4096];
            int readDataSize;

            // A stop or cancel seen after a read drops that chunk unsent and leaves the loop, and
            // the request is then aborted.
            while ((readDataSize = inStream.read(bufferArray)) != -1)
            {
                if(fileUploadAsyncTask.isStopUploadCalled() || fileUploadAsyncTask.isCancelled())
                {
                    break;
                }
                outStream.write(bufferArray, 0, readDataSize);
                this.bytesSent += readDataSize;
                progressUpdater.updateProgress(bytesSent);

            }
            if(fileUploadAsyncTask.isStopUploadCalled() || fileUploadAsyncTask.isCancelled())
            {
                httpPost.abort();
            }

        }
        finally
        {
            // Both streams are closed here on a normal end, an early stop or an exception,
            // including the output stream supplied by the caller.
            if (inStream != null)
            {
                inStream.close();
            }
            if (outStream != null)
            {
                outStream.flush();
                outStream.close();
            }
        }
    }

    public boolean isStreaming()
    {
        return false;
    }

}
