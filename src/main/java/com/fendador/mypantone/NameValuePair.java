package com.fendador.mypantone;

/// <summary>
/// Data structure for holding a string tuple
/// </summary>
public class NameValuePair
{
  public String name;
  public String value;
  
  public NameValuePair(String name1, String value1)
  {
    this.name = name1;
    this.value = value1;
  }
}
