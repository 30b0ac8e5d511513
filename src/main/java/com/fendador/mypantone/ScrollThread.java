/*
 * Background thread that animates a fling by posting a ScrollStepRunnable to the owner's fan view
 * every 25 ms. It stops when its step budget is used up or cancel() is called.
 */
package com.fendador.mypantone;

class ScrollThread extends Thread
{
  final FandeckGestureListener owner;
  float dy;
  float delta;
  float total;
  public ScrollThread(FandeckGestureListener owner1, final float delta1, final float total1)
  {
    super();
    this.owner = owner1;
    // dy is |delta1|/20 and delta keeps the sign of delta1 with magnitude 20. For delta1=400, dy
    // is 20, so two steps are posted, at dy 20 and at dy 10.
    this.dy = Math.abs(delta1)/20;
    this.delta = delta1/dy;
    this.total = total1;
    this.pendingTermination = true;
  }
  
  public void cancel()
  {
    this.pendingTermination = true;    
  }
  
  private boolean pendingTermination;
  
  @Override
  public void run()
  {
    this.pendingTermination = false;
    while (dy > 0f && !this.pendingTermination)
    {
      owner.fan.post(new ScrollStepRunnable(this));
      dy-=10f;
      try 
      {
        sleep(25);
      } 
      catch (InterruptedException e) 
      {
        e.printStackTrace();
      }
    }
  }
}
