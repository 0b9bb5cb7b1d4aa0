/*
 * Interceptor chain: each intercept reads the chain's request and may proceed with a new one.
 */
package io.github.inflationx.viewpump

public interface d_2 {
  public fun intercept(chain: Chain): InflateResult

  public interface Chain {
    public val request: InflateRequest

    public fun proceed(request: InflateRequest): InflateResult
  }
}
