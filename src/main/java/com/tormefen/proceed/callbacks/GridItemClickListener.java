/*
 * Callback that receives an int identifying a clicked grid item.
 */
package com.tormefen.proceed.callbacks;

public interface GridItemClickListener {
    void OnGridItemClick(int item);
}
