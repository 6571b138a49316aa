package net.lantetix.module.common.model.state

import android.text.InputType
import net.lantetix.module.common.helper.FormatChecker
import net.lantetix.module.common.widget.IAdapterData

/**
 * A row of a member profile card. [id] is stable (a resource id) and tells rows apart;
 * [inputValidType] is the FormatChecker rule the row's value must pass (0 for none).
 */
sealed class ProfileItem(
    override val identifier: Long,
    val title: CharSequence,
    val inputValidType: Int,
    open var editMode: EditMode
) : IAdapterData {

    val id: Long
        get() = identifier

    abstract val itemType: ProfileItemType

    override val adapterDataType: Int
        get() = itemType.ordinal

    val isEditable: Boolean
        get() = editMode != EditMode.NONE

    /** Whether the row holds a value its rule rejects. */
    open val isInErrorState: Boolean
        get() = false

    /** A value typed as text. */
    class InputItem(
        id: Long,
        title: CharSequence,
        inputValidType: Int = FormatChecker.TYPE_NONE,
        value: String = "",
        inputHint: String = "",
        var inputType: Int = InputType.TYPE_CLASS_TEXT,
        var subtitle: String? = null,
        var maxLength: Int = Int.MAX_VALUE,
        var showRightArrow: Boolean = false,
        editMode: EditMode = EditMode.EDIT_TEXT,
        /** When the row was built, so a rebuilt row differs from the old one. */
        val lastInflateTimeMills: Long = 0L
    ) : ProfileItem(id, title, inputValidType, editMode) {

        var content: String = value

        var hint: String = inputHint

        override val itemType: ProfileItemType
            get() = ProfileItemType.INPUT

        override val isInErrorState: Boolean
            get() = isEditable && inputValidType != FormatChecker.TYPE_NONE && !FormatChecker.isValidFormat(inputValidType, content)
    }

    /** A value chosen in a dialog. */
    sealed class PickerItem(
        id: Long,
        title: CharSequence,
        inputValidType: Int,
        editMode: EditMode
    ) : ProfileItem(id, title, inputValidType, editMode) {
        override val itemType: ProfileItemType
            get() = ProfileItemType.PICKER
    }

    /** A date; 0 in any field means none is chosen. [month] counts from 1. */
    class DatePickerItem(
        id: Long,
        title: CharSequence,
        val year: Int,
        val month: Int,
        val dayOfMonth: Int,
        editMode: EditMode = EditMode.DATE
    ) : PickerItem(id, title, FormatChecker.TYPE_NONE, editMode)

    /** One option of a list; [intValue] is its index (or id). */
    class NumberPickerItem(
        id: Long,
        title: CharSequence,
        inputValidType: Int = FormatChecker.TYPE_NONE,
        editMode: EditMode = EditMode.SEX,
        currentPosition: Int = 0
    ) : PickerItem(id, title, inputValidType, editMode) {
        var intValue: Int = currentPosition
    }

    /** A city and district with its zip code. */
    class CityPickerItem(
        id: Long,
        title: CharSequence,
        val city: String,
        val zipCode: String,
        val district: String,
        editMode: EditMode = EditMode.ADDRESS_CITY
    ) : PickerItem(id, title, FormatChecker.TYPE_NONE, editMode)

    /** A line of explanation. */
    class NoteItem(id: Long, noteText: CharSequence) : ProfileItem(id, noteText, FormatChecker.TYPE_NONE, EditMode.NONE) {
        override val itemType: ProfileItemType
            get() = ProfileItemType.NOTE
    }

    /** A clickable row; [isAccent] rows are shown in the warning colour. */
    class ButtonItem(id: Long, title: CharSequence, val isAccent: Boolean = false) :
        ProfileItem(id, title, FormatChecker.TYPE_NONE, EditMode.NONE) {
        override val itemType: ProfileItemType
            get() = ProfileItemType.BUTTON
    }
}
