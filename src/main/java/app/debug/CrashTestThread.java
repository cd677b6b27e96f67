package app.debug;

// import app.concurrent.ThreadArgs; (waits for it)

/** Throws a test crash on a background thread after a short delay. */
public final class CrashTestThread implements Runnable {
   /**
    * The no-argument constructor sets 0, which crashes. The ThreadArgs constructor sets 1, which
    * makes run return at once.
    */
   public final int kind;

   public CrashTestThread() {
      this.kind = 0;
   }

   private final void noOp() {
   }

   @Override
   public final void run() {
      try {
         switch (this.kind) {
            case 0:
               // An interrupt during the 200 ms wait is rethrown unwrapped in place of the test
               // exception.
               Thread.sleep(200L);
               throw new RuntimeException("MiniiChat Next Debug crash test (background thread)");
            default:
               return;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Not built yet: waits for app.concurrent.ThreadArgs (README, "CrashTestThread").
   /*
   public CrashTestThread(ThreadArgs args, int unused) {
      this.kind = 1;
   }
   */

   // Rethrows any throwable, checked ones included, without wrapping it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
