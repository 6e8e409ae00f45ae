package com.ixleria.cwf.model;

/**
 * Filter over the instances of several products; the instance view does not read it yet.
 */
public class AggregatedFilter {
}
