/*
 * Runnable with an int priority, ordered so that a PriorityBlockingQueue hands out higher numbers
 * first. Equal priorities compare as -1 in both directions. The default run only prints the thread
 * and priority and sleeps 100 ms; the downloader overrides it.
 */
package unnamed;

/*自定义任务优先级实现类*/
public class PriorityTask implements Comparable,Runnable{
    private int priority;
    public int getPriority(){
        return priority;
    }
    public PriorityTask(int priority){
        this.priority = priority;
    }

    @Override
    public int compareTo(Object o) {
        return this.comparePriority((PriorityTask)o);
    }
    public int comparePriority(PriorityTask otherTask){
        if (this.getPriority()<otherTask.priority){
            return 1;
        }else if (this.getPriority()> otherTask.priority){
            return -1;
        }else {
            return -1;
        }
    }

    @Override
    public void run() {
        System.out.printf("RunnablePriority: %s Priority :%d\n", Thread.currentThread().getName(), priority);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
