import java.util.Calendar;
import java.util.TimerTask;

class FirstTimerTask extends TimerTask {
    private String TIMERTASK_NAME;            //TimerTask 이름

    /** 생성자
     * @param taskName Task 이름  
     */ 
    public FirstTimerTask(String taskName){
        this.TIMERTASK_NAME = taskName;
    }
    /** TimerTask 실행 시간을 호출한다.
     */ 
    public void run(){
        System.out.println( TIMERTASK_NAME + " run at " + getCurrentTime());
    }  
    /** 현재 시간을 계산한다. 
     * @return String 현재 시간
     */ 
    public String getCurrentTime(){
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR) + " year " + (cal.get(Calendar.MONTH) + 1) + " month " + cal.get(Calendar.DATE) + " day " + cal.get(Calendar.HOUR) + " hour " + cal.get(Calendar.MINUTE) + " minute " + cal.get(Calendar.SECOND) + " second ";
    } 

}
