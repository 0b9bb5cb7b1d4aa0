/*
 * Accessor interface extending n0_2, with getNetworkRequestMetric plus further accessors and
 * boolean checks.
 */
package app.perf;

import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.f_2;
import com.google.firebase.perf.v1.i_2;
import com.google.protobuf.n0_2;

public interface PerfMetricOrBuilder extends n0_2 {
    f_2 n();

    NetworkRequestMetric getNetworkRequestMetric();

    i_2 m();

    boolean h();

    boolean i();

    boolean l();
}
