package javax.microedition.midlet;

/** 应用控制器核心类，负责midlet的装载和生命周期维护。
 * 同一时间只维护一个正在运行的midlet。
 * 本类为package access权限，不对外提供访问。
 */
class AppManager {
	MIDlet currentMIDlet;
	
	public AppManager() {

	}
	
	static native String changeAppState0(int appState);
	
	/** 当前正在运行的midlet改变应用状态。
	 * @param appState
	 */
	public void changeState(int appState) {
		// native 层返回要启动的下一个midlet的类名，可能为null
		String action = changeAppState0(appState);	

		// 对当前运行的midlet生命周期进行管理
		switch(appState) {

		case MIDlet.PAUSED:
			currentMIDlet.pauseApp();
			break;
		case MIDlet.DESTROYED:
			try {
				currentMIDlet.destroyApp(true);
				currentMIDlet = null;
			} catch(MIDletStateChangeException msce) {
				break;
			}
			break;
		}
		
		// 根据返回的类名启动新的midlet
		if(action != null)
			startMIDlet(action);
	}
		
	
	static native String getAppProperty0(String key);
	
	public static void main(String[] args) {
		AppManager appManager = new AppManager();
		
		if(args != null && args.length > 0) {
			// 使用参数，指定要运行的MIDlet
			appManager.startMIDlet(args[0]);
		} else {
			// 没有参数，启动默认的MIDlet
			appManager.startMIDlet("com.garnera.j2me.midlets.bounce.Bounce");
		}
	}


	/** 启动指定的midlet。
	 * @param className
	 */
	public void startMIDlet(String className) {
		//If there is a MIDlet currently running, pause and destroy it
        if(currentMIDlet != null) {
            currentMIDlet.pauseApp();
            try {
                currentMIDlet.destroyApp(true);
            } catch(MIDletStateChangeException msce) {
                ;// ignore the exception
            }
        }

        // Create the MIDlet
        Object midlet = null;
        Class midletClass;
        try {
        	midletClass = Class.forName(className);
        } catch (Exception e) {
        	System.err.println("Unable to load class " + className);
        	return;
        }
        
        // Create a new instance of the MIDlet        
        try {
        	midlet = midletClass.newInstance(); // 这里完成了构造方法的调用
        } catch (Exception e) {
        	System.out.println("Exception: " + e.toString());
            System.out.println("Unable to create instance of " + className);
            return;
        }        
         
        // Confirm that the midlet object is actually a MIDlet;
        // if so, cast it to MIDlet and start it
        if(midlet instanceof MIDlet) {
            currentMIDlet = (MIDlet)midlet;
            currentMIDlet.setManager(this); // 向midlet传送本对象的引用
            // Start the new midlet
            try{
                currentMIDlet.startApp();
            } catch(MIDletStateChangeException msce) {
                System.out.println("Exception: " + msce.toString());
                System.out.println("Unable to start midlet " + className);
            }
        } else {
            // not a MIDlet
            System.out.println(className + " is not a MIDlet");
        }
	}


}
