/*
 * Displays the main layout and wires its play and stop buttons to start and stop the myservicio
 * background service, which holds the player; the activity keeps no playback state of its own.
 */
package com.calteto.CristianaYAlabanzas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class AndroidNotifyService extends Activity {

public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

	        setContentView(R.layout.activity_main);
			
			Button buttonStartService = findViewById(R.id.play);
			Button buttonStopService = findViewById(R.id.stop);
			
			buttonStartService.setOnClickListener(new View.OnClickListener() {
 				@Override
 				public void onClick(View view) {
 				    Intent myintent = new Intent(AndroidNotifyService.this, myservicio.class);
 				    // Each tap goes to the single running service instance, whose onCreate runs
 				    // once and onStart per tap.
 				    startService(myintent);
 				}
 			  });
 
 			buttonStopService.setOnClickListener(new View.OnClickListener() {
 				@Override
 				public void onClick(View view) {
 			  Intent stop = new Intent(AndroidNotifyService.this, myservicio.class);
			  stopService(stop);
			
 				}
	        }
    );}}
