package mu.lab.tufeedback.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BitmapLoaderThread extends Thread {

	protected String url = null;
	protected ImageView imageView = null;
	protected int displayWidth = 0;
	
	public BitmapLoaderThread(String imageUrl, ImageView imageView, int displayWidth) {
		this.url = imageUrl;
		this.imageView = imageView;
		this.displayWidth = displayWidth;
	}
	
	/**
	 * Loads each URL once and caches only successful loads. If the load fails, setBitmap is passed
	 * null.
	 */
	@Override
    public void run() {
        if (this.url != null) {
        	if (!bitmapCache.containsKey(url)) {
		    	Bitmap bitmap = ImageStore.loadBitmap(this.url);
		    	if (bitmap != null) {
		    		bitmapCache.put(url, bitmap);
		    	}
        	}
	    	// Runs on this worker thread, not the UI thread. A row reused for another image meanwhile
	    	// is left alone.
	    	if (this.url.equals(this.imageView.getTag())) {
	    		ImageStore.setBitmap(bitmapCache.get(url), this.imageView, this.displayWidth);
	    	}
        }
    }
	
	/* URL -> Bitmap, shared by the loader threads */
	protected static Map<String, Bitmap> bitmapCache = new ConcurrentHashMap<String, Bitmap>();
	
}
