package com.fendador.mypantone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

/// <summary>
/// This class is used to help with logging into Facebook with the app.
/// </summary>
public class FacebookHelper 
{
  /**
   * The session and request objects are created once, in the constructor, and kept for the
   * helper's lifetime.
   */
  private com.facebook.android.Facebook facebookSession;
  private com.facebook.android.AsyncFacebookRunner facebookRequests;

  private String[] permissions;
  private Context context;
  private Handler handler;
  private Activity activity;
  StringCallback listener;

  public FacebookHelper(Activity activity1, String[] permissions1) 
  {
    this.context = activity1.getBaseContext();
    this.facebookSession = new com.facebook.android.Facebook("YOUR_FACEBOOK_APP_ID");
    this.facebookRequests = new com.facebook.android.AsyncFacebookRunner(facebookSession);
    this.permissions = permissions1;
    this.handler = new Handler();
    this.activity = activity1;
  }

  /// <summary>
  /// Set the listener
  /// </summary>
  public void setListener(StringCallback listener1) 
  {
    this.listener = listener1;
  }

  /// <summary>
  /// Post data to a users feed
  /// </summary>
  public void postMessage(String message)
  {
    // Posts only when the session is valid. Otherwise it starts a login, and the message is not
    // sent or queued.
    if (this.facebookSession.isSessionValid())
    {
      Bundle parameters = new Bundle();
      parameters.putString("message", message);

      try 
      {
        // Errors from the post are only printed, so the caller cannot tell whether it succeeded.
        this.facebookSession.request("me/feed", parameters, "POST");
      } 
      catch (Exception ex) 
      {
        ex.printStackTrace();
      }
    } 
    else
    {
      login();
    }
  }

  /// <summary>
  /// Check to see if the current session is valid
  /// </summary>
  public boolean isLoggedIn() {
    return this.facebookSession.isSessionValid();
  }

  /// <summary>
  /// Attempts to connect the user to Facebook, if the session is no longer valid
  /// </summary>
  public void login()
  {
    try 
    {
      // Login is attempted only when the session is not already valid, so calling it again while
      // logged in does nothing.
      if (!this.facebookSession.isSessionValid())
      {        
        this.facebookSession.authorize(this.activity, permissions, -1, new ConnectionCallbacks(this));
      } 
    } 
    catch (Exception ex) 
    {
      // Login failures are shown to the user as a long toast, not passed back to the caller.
      Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
    }
  }
}
