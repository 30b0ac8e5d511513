package com.fendador.mypantone;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds apps that handle the added action/MIME filters and lets the user pick one.
 */
class ShareTargetPicker 
{
  private Context context;
  private List targets;
  private List filters;
  
  public ShareTargetPicker(Context context1)
  {
    this.context = context1;
    this.filters = new ArrayList();
  }
  
  /**
   * "which" indexes the list built by the last loadTargets call. The chosen activity is set
   * explicitly.
   */
  public Intent buildIntent(int which)
  {
    AppEntry entry = (AppEntry) targets.get(which);
    ActivityInfo activity = entry.resolveInfo.activityInfo;
    ApplicationInfo app = activity.applicationInfo;
    Intent result = new Intent(entry.action);
    result.setComponent(new ComponentName(app.packageName, activity.name));
    return result;
  }
  
  /// <summary>
  /// Load the list of available application targets
  /// </summary>
  public void loadTargets() 
  {
    // The target list is rebuilt from scratch on every load.
    this.targets = new ArrayList();

    //for each filter attribute, query the OS for available apps
    for (int i = 0; i < filters.size(); i++) 
    {
      List localTargets = queryTargets(((NameValuePair) filters.get(i)).name, ((NameValuePair)filters.get(i)).value);
      ResolveInfo.DisplayNameComparator comparator = new ResolveInfo.DisplayNameComparator(context.getPackageManager());
      for (int m = 0; m < localTargets.size(); m++)
      {
        AppEntry entry = (AppEntry) localTargets.get(m);      
        ResolveInfo current = entry.resolveInfo;
        // An entry whose display name is already kept is skipped, so the first app found for each
        // name wins, in filter order.
        boolean isDuplicate = false;
        for (int n = 0; n < this.targets.size(); n++) 
        {
          if (comparator.compare(current, ((AppEntry) this.targets.get(n)).resolveInfo) == 0) 
            isDuplicate = true;
        }
        if (!isDuplicate)
        {
          this.targets.add(entry);
        }
      }
    }
  }

  /// <summary>
  /// Display an alert dialog with a list of the available target applications
  /// </summary>
  public void showChooser(final IntentCallback callback)
  {
    // Reloads the targets each time, so the list reflects the apps installed at that moment.
    this.loadTargets();
    List entries = getTargets();    
    List apps = new ArrayList();  

    for (int i = 0; i < entries.size(); i++)
    {
      apps.add(((AppEntry) entries.get(i)).resolveInfo);
    }

    //Create a dialog box and show the available apps
    AlertDialog.Builder sendTo = new AlertDialog.Builder(context);
    sendTo.setTitle("Pick application");
    sendTo.setAdapter(new AppListAdapter(context, apps), new ChoiceClickListener(this, callback));
    AlertDialog alert = sendTo.create();
    alert.show();
  }

  public void addFilter(String action, String attribute) 
  {
    this.filters.add(new NameValuePair(action, attribute));
  }

  public List getTargets() 
  {
    return this.targets;
  }

  /// <summary>
  /// Look for all target apps with the given MIME types
  /// </summary>
  public List queryTargets(String action, String attribute) 
  {    
    Intent main = new Intent(action);    
    main.setType(attribute);
    PackageManager pm = context.getPackageManager();
    // Flags are 0, so the query applies no extra restrictions.
    List apps = pm.queryIntentActivities(main, 0);        
    List results = new ArrayList();    
    for (int i = 0; i < apps.size(); i++)
    {
      results.add(new AppEntry(this, action, (ResolveInfo)apps.get(i)));
    }
    return results;
  }
}
