/*
 * Maps stored reminder rows to LiveReminderBean objects; createTime is dropped because the bean
 * takes only id, start, end and title.
 */
package net.lantetix.phone.database.entity

import java.util.ArrayList

import net.lantetix.module.utils.extensions.toArrayList
import net.lantetix.phone.app.model.data.bean.LiveReminderBean

fun LiveReminderEntity.toLiveReminder(): LiveReminderBean = LiveReminderBean(id, startTime, endTime, title)

fun Iterable<LiveReminderEntity>.toLiveReminderList(): ArrayList<LiveReminderBean> = map(LiveReminderEntity::toLiveReminder).toArrayList()!!
