/*
 * Lazily created singleton that forwards init() to the Initializable last passed to proxy();
 * register with proxy() before calling init(), which does nothing while none is set.
 */
package app.delayinit;

public class DelayInitManager implements Initializable{

    private volatile static DelayInitManager delayInitTask;

    private Initializable delayInitInterface;

    private DelayInitManager()
    {

    }

    public static DelayInitManager instance() {

        if(delayInitTask == null)
        {
            synchronized(DelayInitManager.class) {
                // The second check under the lock keeps threads that both passed the first check
                // from building two instances.
                if( delayInitTask == null) {
                    delayInitTask = new DelayInitManager();
                }
            }
        }

        return delayInitTask;
    }

    @Override
    public void init() {

        if(delayInitInterface!=null)
        {
            delayInitInterface.init();
        }

    }

    public void proxy(Initializable init )
    {
        delayInitInterface = init;
    }
}
