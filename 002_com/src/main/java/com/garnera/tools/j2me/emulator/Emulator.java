package com.garnera.tools.j2me.emulator;

import com.garnera.tools.j2me.debugagent.DebugAgent;
import com.garnera.tools.j2me.emulator.port.EmulType;
import com.garnera.tools.j2me.emulator.ui.EmulatorPanel;
import com.garnera.tools.j2me.emulator.util.Queue;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JFrame;

/**
 * Facilitates "host" specific emulation.  Launching the KVM as well as launching the emulator 
 * panel are its main functions.  The emulator class gathers the configuration of the emulated
 * device.  A debug agent may be passed in to this class, and -debug on the command line loads
 * the debugging KVM library.
 */
public class Emulator extends Thread {
    private static Emulator emulator;
    private Properties properties;
    private EmulType impl;
    private Queue eventQ = new Queue();
    private static String className;
    private static EmulatorPanel emulPnl;
    private String[] classArgs;
    private boolean debug = false;
    private static DebugAgent debugAgent=null;
    private static String propertyFile=null;
    private static boolean initEmulator=true;
    public static long heapSize=0;
    
    /**
     * Static method used by kvm to fire the debug agent break point event. 
     */
    public static void fireBreakpointEventOnDebugAgent(){
	    DebugAgent.breakpointFired();
    }

    /**
     * Static method used by kvm to fire the debug agent class prepare event. 
     */
    public static void fireEventOnDebugAgent(){
	    DebugAgent.classPrepareFired();
    }

    /**
     * Creates the emulator and loads the matching KVM library.
     */
    public Emulator(String[] args,DebugAgent debugAgent) {
    	
        className = getClass().getName();
        
        Emulator.debugAgent = debugAgent;
        
        // Obtain emulator's options, and then determine whether
        // -debug was set.
        getEmulatorOptions(args);

        if(debug) {
                try {
                    System.loadLibrary("KVM_debug");
                } catch (UnsatisfiedLinkError err1) {
                    System.err.println(err1.getMessage());
                    System.exit(0);
                }
        }
        else {
                try {
                    System.loadLibrary("KVM");
                } catch (UnsatisfiedLinkError err1) {
                    System.err.println(err1.getMessage());
                    System.exit(0);
                }
        }
        
    }

    public String getEmulProperty(String key) {
        return properties.getProperty(key, "");
    }

    public static Emulator getEmulator() {
        return emulator;
    }
    
    /**
     * Parses the command line and sets up variables for properties file locations, debugging, and
     * KVM heap size.
     * @param argsTemp
     */
    public void getEmulatorOptions(String[] argsTemp) {
	    
        // Pre-process arguments.
        int idx = 0;
        
        if (argsTemp.length < 1) {
			System.out.println("Usage: com.garnera.tools.j2me.emulator.Emulator"
				+" [-emulatorOptions] class [classargs]");
			System.out.println("where emulatorOptions include:");
			System.out.println("    -debug  turn on the debugger");
			System.out.println("    -classpath<path> set the classpath");
		    System.out.println("    -deviceFile <fileName> set the device"
			    	            +"to emulate");
			System.exit(0);
        }
        String[] tmpArgs = new String[argsTemp.length];

        for (int i = 0; i < argsTemp.length; i++) {
            if (argsTemp[i].equals("-debug")) {
                debug = true;
            } 
            else if (argsTemp[i].equals("-deviceFile")) {
                 if (i + 1 < argsTemp.length) {
                     propertyFile = argsTemp[i+1];
                 }
                 i++;
            } 
            else {
                tmpArgs[idx] = argsTemp[i];
                idx++;
            }
        }

        /**
         * If initialization fails, mark it so the emulator is not launched.
         */
        if ( init() ) {
        
            if (heapSize>=0) {
                classArgs = new String[idx+1];
                classArgs[0]="-ms"+heapSize;
                System.arraycopy(tmpArgs, 0, classArgs, 1, idx);
            }
            else {
                classArgs = new String[idx];
                System.arraycopy(tmpArgs, 0, classArgs, 0, idx);
            }
            
        }
        else {
        	initEmulator=false;
        }
    }

    /**
     * static access to the event queue.
     * @return A queue with all of the current KeyEvents in it.
     */
    public static Queue getEventQueue() {
        return emulator.eventQ;
    }

    /**
     * Obtain access to the conglommeration of system specific functionality/data
     * @return An object that represents OS Specific implementation.
     */
    public static EmulType getImpl() {
	    return emulator.impl;
    }

    /**
     * Access rendering canvas and host display to present the emulation.
     * @return Renderer which presents information about the abstracted display.
     */
    public static EmulatorPanel getPanel() {
        return emulPnl;
    }

    /**
     * Handy utility method for retrieving properties.
     * @param obj requesting object
     * @param propName
     * @return Extracted properties.
     */
    public Properties getProperties(Object obj, String propName) {
        Properties p;
        InputStream is = null;

        try {
            is = obj.getClass().getResourceAsStream(propName);

            if(is == null) {
                throw new IOException();
            }

            p = new Properties();
            p.load(new BufferedInputStream(is));
        } catch (Exception e) {
            System.out.println("** getProperties of " + propName + " failed");
            System.out.println(e.getMessage());
            p = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

        return p;
    }
    
    /**
     * @return path and name of the current property file defined on the command line
     */
    public static String getPropertyFile() {
        return propertyFile;
    }

    /**
     * Extracts configuration data from a specific devices configuration files and presents
     * itself to the system for use.
     * 
     * In addition this object will create the emulator panel at this point in order to assure that
     * all system parameters are initialized before hand.
     * @return Whether or not the KVM can successfully be initialized.
     */
    boolean init() {

        JFrame outerFrame = new JFrame();
        outerFrame.addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                getPanel().repaint();
            }

            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });

        properties = getProperties(this, "emulator.properties");

        if(properties == null) {
            System.err.println(className + ": Can't find emulator.properties");
            return false;
        }

        // Load the device implementation
        //
        String pstr;
        
        if(propertyFile == null) {
        	propertyFile = getEmulProperty("IMPL.defaultdevice");
        }

        pstr = getEmulProperty("IMPL.classname");

        try {
            impl = (EmulType) Class.forName(pstr).newInstance();
            impl.init();
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            return false;
        }
        
        heapSize = impl.getHeapSize();

        //
        // Create a simple GUI where the emulator will run within
        //

        emulator = this;

        emulPnl = new EmulatorPanel();

        outerFrame.getContentPane().add(emulPnl,"Center");
        outerFrame.setResizable(false);
        outerFrame.setVisible(true);
        outerFrame.pack();
        return true;

    }

    private native void  launchVM(String argv[],int argc);
    public static void main(String args[]) {
      new Emulator(args,null).start();
    }
    
    public void run() {
    	if (initEmulator) {
    		if (debugAgent != null) {
    			System.out.println("About to Launch VM");
    			debugAgent.setKvmStarted(true);
    		}
        	launchVM(classArgs,classArgs.length);
        	System.exit(0);
    	}
    }
    
    /**
     * Get the first event from a queue of the current key info.  This assumes a key press and 
     * key release are generated in order.
     * @param wait -- time in ms to listen for an event before giving up.
     * @return the event or null if it doesn't appear within the time allocated.
     */
    public Object waitForEvent(long wait) {

        Object event;

        synchronized (eventQ) {
            // Some event might already be in the queue, so we
            // have to check before we become blocked!
            //
            event = eventQ.pop();

            if(event != null || wait <= 0) {
                return event;
            }

            try {
                eventQ.wait(wait);    // Wait for another thread to wake us.

                return eventQ.pop();
            } catch (InterruptedException e) {
                System.err.println(className + ": " + e.getMessage());
                return null;
            }
        }
    }

}
