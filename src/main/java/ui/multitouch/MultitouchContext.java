/*
 * Lets fragments reach their host activity's shared MultitouchHandler.
 */
package ui.multitouch;

public interface MultitouchContext 
{
  public MultitouchHandler getTouchHandler();

}
