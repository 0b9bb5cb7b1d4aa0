/*
 * Exposes a non-null FirebasePerformance from a component annotated Singleton.
 */
package app.performance.di;

import androidx.annotation.NonNull;

import com.google.firebase.perf.FirebasePerformance;

import javax.inject.Singleton;

@Singleton
public interface PerformanceComponent {
  @NonNull
  FirebasePerformance getFirebasePerformance();
}
