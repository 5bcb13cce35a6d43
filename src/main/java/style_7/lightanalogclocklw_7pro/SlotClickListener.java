package style_7.lightanalogclocklw_7pro;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Класс обрабатывающий нажатия на слоты. Создаём меню для того, чтобы
 * пользователь точно мог выбрать отображаемый элемент.
 * Меню содержит список, соответствующий часам - таким, как день недели,
 * число месяца, зарядка батареи и т.д.
 */
public class SlotClickListener implements View.OnClickListener {
    /**
     * Owning screen, used for its labels, clock and refresh.
     */
    public final SetShow show;
    public final int viewId;
    public final int slotIndex;

    public SlotClickListener(SetShow show, int idslot, int slot) {
        this.show = show;
        viewId = idslot;    // номер id кнопки
        slotIndex = slot;    // номер слота
    }

    public void onClick(View view) {
        PopupMenu popup;

        popup = new PopupMenu(show.getApplicationContext(),
                show.findViewById(viewId));

        // Item id is set to the list position so the listener can map it straight back to a slot
        // value.
        for (int i = 0; i < show.slotLabels.size(); i++) {
            popup.getMenu().add(Menu.NONE, i, Menu.NONE, show.slotLabels.get(i));
        }
        popup.setOnMenuItemClickListener(
                new SlotMenuItemClickListener(this));
        popup.show();
    }
}
