package com.fendador.mypantone;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/// <summary>
/// Encapsulation of a swatched card
/// </summary>
public class LoadedFandeck
{
  private String name;
  private int colorsPerPage;
  private List pages;
  private Map colorsById;
  private Bitmap previewBitmap;

  /**
   * colorsPerPage fixes the slot count of every page added later. addColor throws when a colour's
   * page position is negative or not below this count.
   */
  public LoadedFandeck(String name1, int colorsPerPage1)
  {
    this.name = name1;
    this.colorsPerPage = colorsPerPage1;
    this.pages = new ArrayList();
    previewBitmap = null;
    this.colorsById = new HashMap();
  }

  /// <summary>
  /// Get the number of colours on a page
  /// </summary>
  public int getColorsPerPage() {
    return colorsPerPage;
  }

  /// <summary>
  /// Get the fandeck name
  /// </summary>
  public String getName() {
    return name;
  }

  /// <summary>
  /// Add a color to the fandeck
  /// </summary>
  public void addColor(Swatch color)
  {
    // A null colour is ignored and adds no page.
    if (color != null)
    {
      int pn = color.getPage();
      // Pages are created up to the colour's page number, each with its own index. Page 3 on an
      // empty deck adds pages 0 to 3.
      while (pn >= this.pages.size())
      {
        this.pages.add(new PaletteGroup(this.pages.size(), colorsPerPage));
      }
      ((PaletteGroup) this.pages.get(pn)).setColor(color, color.getPagePosition());
      // Keyed by colour id, so a later colour with the same id replaces the earlier one in this
      // map.
      this.colorsById.put(color.getId(), color);
    }
  }

  /// <summary>
  /// Get the list of paletteGroups in the fandeck
  /// </summary>
  public List getPages() {
    // Returns the deck's own list, so changes made by a caller change this deck. Pages are in
    // page-number order.
    return this.pages;
  }

  /// <summary>
  /// Get all colors in the fandeck.  NOTE: inefficient
  /// </summary>
  public List getColors() 
  {
    // A new list is built on every call, page by page in order.
    List result = new ArrayList();
    for (int i = 0; i < getPages().size(); i++)
    {
      // Empty slots stay in the result as null entries. 4 pages of 6 slots always give 24 entries.
      result.addAll(((PaletteGroup) getPages().get(i)).getColors());
    }
    return result;
  }

  /// <summary>
  /// Create a bitmap representing the colors in the card
  /// </summary>
  public Bitmap getPreviewBitmap()
  {
    // The preview is built once and cached; adding colours later does not change it.
    if (previewBitmap == null) 
    {
      List colors = getColors();
      if (colors.size() == 0) {
        // An empty deck gets a 1x1 bitmap, so the caller never receives null.
        previewBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        return previewBitmap;
      }
      else 
      {
        // One pixel per colour in a single row; 12 colours give a 12x1 bitmap.
        previewBitmap = Bitmap.createBitmap(colors.size(), 1, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(previewBitmap);
        Paint paint = new Paint();
        for (int i = 0; i < colors.size(); i++)
        {
          // A null entry keeps the previous paint colour for its pixel.
          if (colors.get(i) != null)
          {
            paint.setColor(((Swatch)colors.get(i)).getRgb());
          }
          canvas.drawPoint(i, 0.0f, paint);
        }
      }
    }
    return previewBitmap;
  }
}
