package style_7.lightanalogclocklw_7pro;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Обработчик выбора пункта меню слота: назначает слоту выбранный элемент
 * и очищает (значение 0) другие слоты, в которых стоит тот же элемент.
 */
public class SlotMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Link to the slot button that opened the menu, giving the screen and slot index.
     */
    public final SlotClickListener clickListener;

    public SlotMenuItemClickListener(SlotClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean onMenuItemClick(MenuItem item) {
        clickListener.show.beginChange();
        // Menu item ids equal positions in slotLabels, so the id is stored as the slot value.
        clickListener.show.viewClock.clock.slots[clickListener.slotIndex] = item.getItemId();

        for (int i = 0; i < clickListener.show.viewClock.clock.slots.length; i++) {
            if (clickListener.slotIndex == i) {
                continue;
            }
            // один и тот же элемент не показываем в двух слотах
            if (clickListener.show.viewClock.clock.slots[clickListener.slotIndex] == clickListener.show.viewClock.clock.slots[i]) {
                clickListener.show.viewClock.clock.slots[i] = 0;
            }
        }
        clickListener.show.refreshSlotButtons();
        // False lets the menu run its default handling for the item.
        return false;
    }
}
