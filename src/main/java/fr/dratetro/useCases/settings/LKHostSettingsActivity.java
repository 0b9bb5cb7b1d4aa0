/*
 * Lists the host names returned by LKServiceManager and lets the user pick one. Each name is
 * wrapped in a one-entry map under hostKeyName so SimpleAdapter can bind it to textViewHostTitle
 * in host_item. A tap stores the chosen name through LKServiceManager.setHost and closes the
 * screen.
 */
package fr.dratetro.useCases.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import fr.dratetro.R;
import fr.dratetro.businessLayer.LKServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Custom implementation to handle the multiple host selector
 */
public class LKHostSettingsActivity extends Hilt_LKHostSettingsActivity implements AdapterView.OnItemClickListener
{

  ListView listView;

  /**
   * Built in onCreate in the same order as the adapter rows, so a row position indexes straight
   * into this list.
   */
  List<HashMap<String, String>> hostList ;
  SimpleAdapter adapter;
  String hostKeyName = "hostKey";

  private HashMap<String, String> createHostItem(String firstHost)
  {
    HashMap<String, String> hostHashMap = new HashMap<>();
    hostHashMap.put(hostKeyName, firstHost);
    return hostHashMap;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.host_settings_activity);

    setTitle(getString(R.string.settings_app_environment_title));

    listView = findViewById(R.id.host_listView);
    listView.setOnItemClickListener(this);

    // from and to pair up by index: the value under hostKeyName goes into the view
    // textViewHostTitle.
    final String[]from = {hostKeyName};
    final int[]to = {R.id.textViewHostTitle};


    hostList = new ArrayList<>();
    final List<String> hostArray = LKServiceManager.getHostNames();

    // An empty host list leaves the list view empty, so no item can be clicked.
    for(String host : hostArray)
    {
      hostList.add(createHostItem(host));
    }

    adapter = new SimpleAdapter(LKHostSettingsActivity.this, hostList, R.layout.host_item, from, to);
    listView.setAdapter(adapter);
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
  {
    // Reads the name back from the map at the tapped position and returns to the previous screen.
    LKServiceManager.setHost(hostList.get(position).get(hostKeyName));
    finish();
  }
}
