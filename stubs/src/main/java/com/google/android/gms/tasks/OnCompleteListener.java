// Stand-in for Play services tasks: called with a task once it has completed.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
