/*
 * Adapter for the app drawer list. Positions start with the pinned items and continue into the app
 * list passed to the constructor, which the adapter holds by reference. Each position maps by
 * itemType to one of three view types: app icons (0), folders (2) and blank spacer views (any
 * other value). updateItems replaces the pinned items and then either rebinds the header row's
 * icons in place or asks the list to rebuild. Newly created views get a row height built from the
 * icon size mode, the screen size and the device profile's bottom padding.
 */
package com.welrovan.folder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.welrovan.ol.R;
import com.ol.launcher.setting.SettingsProvider.AppSettings;

import java.util.ArrayList;

public final class AppsCustomizeAdapter extends BaseAdapter {
    

    /**
     * Shared with the caller; a null argument is replaced by a private empty list.
     */
    private ArrayList appList;
    private ArrayList pinnedItems;
    private Launcher launcher;
    private AppsCustomizePagedView pagedView;
    private ViewGroup container;
    private boolean useSmallIcons;
    /**
     * Row of pinned icons that updateItems rebinds directly when suppressTouch is set.
     */
    private PinnedAppsRow headerView = null;
    private DeviceProfile iconSettings;
 
    public AppsCustomizeAdapter(ArrayList listToFollow, Launcher launcher, AppsCustomizePagedView pagedView, ViewGroup container) {
        super();
        this.appList = listToFollow;
        if (appList == null)
           appList = new ArrayList(); 
        pinnedItems = new ArrayList();
        this.launcher = launcher;
        this.pagedView = pagedView;
        this.container = container;
        // Read once here, so a later settings change is not seen by this adapter instance.
        this.useSmallIcons = AppSettings.isSmallIconMode(launcher);
        iconSettings = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
    }
    
    // Pinned items come first, followed by the regular app list
    private AppItemTag getEntry(int position) {
       // Example: with 2 pinned items, position 1 is pinned item 1 and position 5 is app list
       // index 3.
       return (pinnedItems.size() > position)? 
             (AppItemTag) pinnedItems.get(position) :
             (AppItemTag) appList.get(position - pinnedItems.size());
    }
    
    public final void setHeaderView(PinnedAppsRow header) {
       headerView = header;
    }
  
    /**
     * Acts only when items is non-null; with reuseViewIfPossible false the pinned list is still
     * replaced, but observers are not notified.
     */
    public final void updateItems(ArrayList items, boolean reuseViewIfPossible) {
        if (items!=null) {
           pinnedItems.clear();
           pinnedItems.addAll(items);
           if (reuseViewIfPossible) {
              // Rebinding the header's existing children and then clearing suppressTouch avoids a
              // full list refresh; each pinned index needs a matching PagedViewIcon child in the
              // header.
              if (pagedView.suppressTouch) {
                 for (int i = 0; i < pinnedItems.size(); i++) {
                    if (headerView!=null) {
                       AppItemTag entry = (AppItemTag) pinnedItems.get(i);
                       PagedViewIcon icon = (PagedViewIcon)headerView.getChildAt(i);
                       pagedView.bindAppIcon(icon, (PinnedAppInfo)entry, i);
                       // The condition reduces to "more pinned items than firstRowCount and an
                       // index inside the first row". Example: firstRowCount 4 and 6 pinned items
                       // hide the separator on icons 0 to 3 and show it on 4 and 5; with 3 pinned
                       // items every icon shows it.
                       if ((pinnedItems.size() > iconSettings.firstRowCount) &&
                             ((pinnedItems.size() <=iconSettings.firstRowCount) || (i < iconSettings.firstRowCount)))  {
                          icon.setSeparatorVisible(false);
                       } else {
                          icon.setSeparatorVisible(true);
                       }
                    }
                 }
                 pagedView.suppressTouch=false;
              } else {
                 notifyDataSetChanged();
              }
           }
        }
    }


    @Override
    public int getCount() {
        return pinnedItems.size() + appList.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
      // hasStableIds returns true, so this id must name the same entry across data changes.
      return getEntry(position).id;
    }

    @Override
    public int getItemViewType(int position) {
       AppItemTag entry = getEntry(position);
       if (entry.itemType==0) {
          return 0;
       } 
       else if (entry.itemType==2) {
          return 1;
       }
       return 2;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       View v = null;
       boolean newView = false;
       int viewType = 2;
       AppItemTag entry = getEntry(position);
       if (entry.itemType==0) {
          viewType = 0;
          PagedViewIcon appIcon;
          // A recycled view is reused only if it is already an icon; otherwise a new icon is
          // inflated and its listeners attached once.
          if (convertView!=null && (convertView instanceof PagedViewIcon)) {
             appIcon = (PagedViewIcon)convertView;
             
          } else {
             appIcon =  (PagedViewIcon)launcher.getLayoutInflater().
                inflate(R.layout.apps_customize_application, container,false);
             appIcon.setOnClickListener(pagedView);
             // While the filter key is "NEWWIDGETS", icons get no long-click listener.
             if (!TextUtils.equals(pagedView.lastFilterKey, "NEWWIDGETS"))
                appIcon.setOnLongClickListener(pagedView);
             appIcon.setOnTouchListener(pagedView);
             appIcon.setOnKeyListener(pagedView);
             newView = true;
          }
          v = appIcon;
          // Pinned entries are bound by the paged view with their position, and the separator
          // follows the same rule as in updateItems.
          if (entry instanceof PinnedAppInfo) {
             pagedView.bindAppIcon(appIcon, (PinnedAppInfo)entry, position);
             if ((pinnedItems.size() > iconSettings.firstRowCount) &&
                   ((pinnedItems.size() <=iconSettings.firstRowCount) || (position < iconSettings.firstRowCount)))  {
                appIcon.setSeparatorVisible(false);
             } else {
                appIcon.setSeparatorVisible(true);
             }
          } else {
             appIcon.setSeparatorVisible(false);
             // The reset before binding clears state left from the entry this recycled icon showed
             // before.
             appIcon.reset();
            
             appIcon.bindShortcut((AppInfoItem)entry, pagedView);
             appIcon.applyDrawerSettings();
             appIcon.setOnClickListener(pagedView); 
             if (!TextUtils.equals(pagedView.lastFilterKey, "NEWWIDGETS"))
                appIcon.setOnLongClickListener(pagedView);
             
          }
          
       } else if (entry.itemType==2) {
          viewType = 1;
          FolderInfo appItem = (FolderInfo)entry;
          // Folder icons are always built fresh and ignore convertView.
          FolderIcon icon = FolderIcon.createFromLayout(R.layout.folder_icon, this.launcher, this.container, appItem);
          v = icon;
          icon.setFolderStyle(AppSettings.getDrawerFolderStyle(launcher));
          icon.setInDrawer(true);
          icon.setTitleColor(AppSettings.getDrawerIconLabelColor(launcher));
          if (!TextUtils.equals(pagedView.lastFilterKey, "NEWWIDGETS"))
             icon.setOnLongClickListener(pagedView);
          icon.setOnTouchListener(pagedView);
          icon.setOnKeyListener(pagedView);
          newView = true;
       } else {
          // Spacer rows reuse convertView when one is given.
          v = convertView;
          if (v == null) {
             v = new View(launcher);
             newView = true;
          }
       }
       
       // Height is set only on new views; recycled views keep theirs. Example: small icons on a
       // screen that is not large give 30 + 82 = 112 plus bottomPadding; normal icons on a large
       // screen give 10 + 50 = 60 plus bottomPadding.
       if (newView) {
          int height;
          if (useSmallIcons) {
             height = 30;
          } else {
             height = 10;
          }
          if (Launcher.isLargeScreen)
             height +=50;
          else 
             height += 82;
          // The third argument tags the view with its view type for recycling.
          AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
                height + iconSettings.bottomPadding, 
                viewType);

          v.setLayoutParams(lp);
       }
       return v;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
