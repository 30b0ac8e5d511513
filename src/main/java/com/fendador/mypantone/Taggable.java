package com.fendador.mypantone;

/// <summary>
/// Marker interface without members
/// </summary>
public interface Taggable 
{
}
