package com.zenbevio.ue;

final class ExitHelper$1 implements Runnable {
    @Override
    public void run() {
        // Ends the whole process with status 0; no further lifecycle callbacks run.
        System.exit(0);
    }

}
