/*
 * Registers itself for connectivity-change broadcasts as soon as it is constructed. On each
 * broadcast it asks the system connectivity service for the active network, stores whether that
 * network is connected, and calls the matching method on the single listener. isConnected returns
 * the value stored by the last broadcast and stays false until one arrives.
 */
package eu.dralero.utilities.network.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import eu.dralero.utilities.app.AppContext;

public final class ConnectivityReceiver extends BroadcastReceiver
{
  protected boolean connected = false;
  ConnectivityListener listener;

  public ConnectivityReceiver( ConnectivityListener listener ) {
    this.listener = listener;
    
    IntentFilter filter = new IntentFilter( ConnectivityManager.CONNECTIVITY_ACTION );
    AppContext.getAppContext().registerReceiver( this, filter );
  }

  @Override
  public final void onReceive( Context context, Intent intent ) {
    ConnectivityManager connectivityManager = 
    		( ConnectivityManager )context.getSystemService( Context.CONNECTIVITY_SERVICE );
    NetworkInfo active = connectivityManager.getActiveNetworkInfo() ;
    // A null active network, meaning no network at all, counts as disconnected.
    connected = active != null && active.isConnected();
    
    if( connected )
    	listener.onConnected();
    else
    	listener.onDisconnected();
  }
  
  public final boolean isConnected() {
	  return connected;
  }
}
