// Stand-in for the vendor's tools module: a task that has a result for when it runs out of time.
// call() is declared as returning Object: the tasks narrow it (one of them keeps Object).
package com.pellalix.tools.requestqueue;

public interface TimeoutCallable<T> {

    T onTimeout();

    Object call() throws Exception;
}
