package com.zennerel.manager.model.net;

import com.zennerel.manager.model.BookStateBean;

/**
 * One work time slot of a technician's day: the same slot as {@link BookStateBean} (time in epoch
 * seconds; status 0 expired, 1 booked, 2 at work, 3 rest, 4 locked; check the local selected state).
 */
public class WorkStateBean extends BookStateBean {
}
