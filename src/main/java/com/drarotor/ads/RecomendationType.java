/*
 * Two labels that tell organic recommendations apart from sponsored ones.
 */
package com.drarotor.ads;

public enum RecomendationType {
    Organic,
    Sponsored
}
