/*
 * One-shot latch: Wait blocks until Notify sets the flag, which is never reset; interrupts are
 * ignored.
 */
package apple.jam;

class ConditionVariable
{
    private boolean itsDone = false;

    synchronized void Notify() {
        itsDone = true;
        notifyAll();
    }
    synchronized void Wait() {
        while(!itsDone) {
            try {
                wait();
            } catch (InterruptedException e) {}
        }
    }
}
