/*
 * A set of touch targets registered under one id, with the views that feed them touches.
 */
package ui.multitouch;

import android.view.View;

import java.util.List;

public interface MultitouchGroup
{

  public int getGroupId();
  
  public List<MultitouchView> getMultitouchViews();
  
  public List<View> getTouchSources();
  
}
