package com.calteto.CristianaYAlabanzas;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.spoledge.aacdecoder.MultiPlayer;
import com.spoledge.aacdecoder.PlayerCallback;

import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class myservicio  extends Service{

protected static final String LOG = null;
public static MultiPlayer aacMp3Player;
	public myservicio(){
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so clients must use startService and stopService.
		throw new UnsupportedOperationException("Not yet implemented");
	}

	
	
	@SuppressLint("ShowToast")
	public void onCreate(){
		PlayerCallback clb = new PlayerCallback(){  
            public void playerException (Throwable t) {}  
            public void playerAudioTrackCreated (AudioTrack atrack) {}  
            public void playerStarted () {}  
            public void playerPCMFeedBuffer (boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs) {}  
            public void playerStopped (int perf) {}
			public void playerMetadata(String key, String value) {}  
        };  
        
        // Created once per service lifetime, before any onStart call uses it for playAsync.
        aacMp3Player = new MultiPlayer (clb);  

	}
	
	@SuppressLint("ShowToast")
	public void onStart ( Intent intent, int startId ){
		  Toast.makeText(getBaseContext(), "Cargando Señal , Espere..",9000).show(); 
			
	        /*
	         * This is necessary to register our icy:// protocol
	         */
	        try { 
	            // The JVM accepts a stream handler factory only once per process, so repeated
	            // start requests reach the catch below.
	            URL.setURLStreamHandlerFactory( new URLStreamHandlerFactory() {
	
	                public URLStreamHandler createURLStreamHandler(String protocol) {
	                    Log.d( LOG, "Asking for stream handler for protocol: '" + protocol + "'" );
	                    return "icy".equals(protocol) ? new com.spoledge.aacdecoder.IcyURLStreamHandler() : null;
	                }
	            });
	        }
	        catch (Throwable t) {
	            Log.w( LOG, "Cannot set the ICY URLStreamHandler - maybe already set ? - " + t );
	        }
	        
	         // The stream address comes from the radio.url system property when set, else a fixed
	         // default.
	         aacMp3Player.playAsync ( System.getProperty("radio.url", "http://203.0.113.10:7126/") );
		}

@Override
public void onDestroy(){
	Toast.makeText(this, "Radio Detenida", Toast.LENGTH_LONG).show();
	aacMp3Player.stop();

}



	}
