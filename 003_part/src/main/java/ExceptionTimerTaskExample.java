/*
 * Shows what happens to a Timer when one of its tasks throws. startApp schedules a printing task
 * every second and a throwing task from 5 seconds on, then holds its own thread for 12 seconds
 * while both run on the Timer's single background thread.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.midlet.MIDlet;

public class ExceptionTimerTaskExample extends MIDlet {

    /** 생성자
     */
    public ExceptionTimerTaskExample() {

    }
    
    /**  Midlet 시작
    */
    protected void startApp() {
        try {
            
            Timer timer = new Timer();
            // TimerTask Object 에서 예외가 발생한경우에는 스케쥴이 취소된다.  
            timer.scheduleAtFixedRate(new FirstTimerTask("FirstTimerTask"),1000,1000);  
            // Fixed-delay schedule starting at 5000 ms; its first run throws, so it never repeats.
            timer.schedule(new UncaughtExceptionThrowTask(),5000,1000);
            Thread.currentThread().sleep(12000);
        }catch(Exception e){
            System.out.println("Exception : " + e.getMessage());
            e.printStackTrace();
        }
        
        
    }
    /** Application 을 일시 정지한다.  
    */
    public void pauseApp() { 
        
    }
    /** 
     Application 을 종료한다.  
    */
    public void destroyApp(boolean unconditional) { 
            
    }

    
}

class UncaughtExceptionThrowTask extends TimerTask {
     
    /** 실행 시 예외를 발생시킨다.
     */ 
    public void run(){
        System.out.println( "Exception Throw !!");
        // Thrown on the Timer's thread, so the try/catch in startApp never catches it.
        throw new java.lang.RuntimeException("RuntimeException");
    }  
}
