package com.sun.kh;

class DisplayClosure extends Thread {
    public void run() {
        Display.newevents_loop();
    }
}
