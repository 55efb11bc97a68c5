package com.lorrafen.ads;

/**
 * Interface for screens where full-screen ads could be shown
 */
public interface InterAdScreen
{
}
