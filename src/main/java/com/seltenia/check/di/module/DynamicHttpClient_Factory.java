/*
 * Creates DynamicHttpClient instances through the no-argument constructor, while the factory
 * itself is one shared object.
 */
package com.seltenia.check.di.module;

import dagger.internal.Factory;

public final class DynamicHttpClient_Factory implements Factory<DynamicHttpClient> {
  /**
   * Returns a new client on every call; any reuse comes from wrapping, such as the DoubleCheck in
   * the component.
   */
  @Override
  public DynamicHttpClient get() {
    return newInstance();
  }

  public static DynamicHttpClient_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DynamicHttpClient newInstance() {
    return new DynamicHttpClient();
  }

  /**
   * The holder class defers creating the shared factory until create first runs, and JVM class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final DynamicHttpClient_Factory INSTANCE = new DynamicHttpClient_Factory();
  }
}
