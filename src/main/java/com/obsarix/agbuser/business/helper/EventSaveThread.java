/*
 * Saves a list of events and their type-specific sub-records to the local database. saveEvent and
 * saveEventList run on the caller's thread, while start() runs on a background thread and reports
 * completion through FinishListener on the handler's thread. Each event is saved first. Its
 * sub-record for its type takes the event's id, is saved and reloaded, and the event is saved
 * again with the reloaded sub-record attached.
 */
package com.obsarix.agbuser.business.helper;

import android.os.Handler;
import android.os.Message;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.business.persistent.dao.BloodTestDAO;
import com.obsarix.agbuser.business.persistent.dao.BookEventDAO;
import com.obsarix.agbuser.business.persistent.dao.DrugEventDAO;
import com.obsarix.agbuser.business.persistent.dao.DrugHintDAO;
import com.obsarix.agbuser.business.persistent.dao.DrugOrderEventDAO;
import com.obsarix.agbuser.business.persistent.dao.EventDAO;
import com.obsarix.agbuser.business.persistent.dao.ImageEventDAO;
import com.obsarix.agbuser.business.persistent.dao.TreatmentEventDAO;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.business.persistent.po.event.BloodEvent;
import com.obsarix.agbuser.business.persistent.po.event.DrugEvent;
import com.obsarix.agbuser.business.persistent.po.event.DrugHint;
import com.obsarix.agbuser.business.persistent.po.event.DrugOrderEvent;
import com.obsarix.agbuser.business.persistent.po.event.Event;
import com.obsarix.agbuser.business.persistent.po.event.ImageEvent;
import com.obsarix.agbuser.business.persistent.po.event.ReservationEvent;
import com.obsarix.agbuser.business.persistent.po.event.TreatmentEvent;

import java.util.ArrayList;
import java.util.List;

public class EventSaveThread extends Thread {

	public interface FinishListener {
		void onFinished();
	}

	private FinishListener eventHelperListener;
	private List<Event> items = new ArrayList<>();

	private AGBApplication app = AGBApplication.getInstance();


	private DrugEventDAO drugEventDao = new DrugEventDAO(app);
	private DrugHintDAO drugHintDao = new DrugHintDAO(app);
	private BloodTestDAO bloodTestDao = new BloodTestDAO(app);
	private ImageEventDAO imageEventDao = new ImageEventDAO(app);
	private BookEventDAO bookEventDao = new BookEventDAO(app);
	private TreatmentEventDAO treatmentEventDao = new TreatmentEventDAO(app);
	private DrugOrderEventDAO drugOrderEventDao = new DrugOrderEventDAO(app);

	/**
	 * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
	 * that constructs this object, and onFinished runs on that thread. That thread must have a
	 * Looper.
	 */
	private FinishHandler handler = new FinishHandler();

	public FinishListener getEventHelperListener() {
		return eventHelperListener;
	}

	public void setEventHelperListener(FinishListener eventHelperListener) {
		this.eventHelperListener = eventHelperListener;
	}

	public List<Event> getItems() {
		return items;
	}

	public void setItems(List<Event> items) {
		this.items = items;
	}

	/**
	 * Null items do nothing. A deleted event is deleted and skipped; items after it are still
	 * processed.
	 */
	public void saveEventList() {
		if (items == null) return;
		// Every saved event and drug hint is assigned the current user.
		User user = AGBApplication.getInstance().getCurrentUser();
		EventDAO eventDAO = new EventDAO(app);
		for (Event e : items
				) {
			if (e.isDeleted()) {
				eventDAO.delete(e);
				continue;
			}
			e.setUser(user);
			// The event is saved before its sub-record, which is then given the same id.
			eventDAO.saveOrUpdate(e);
			// Types not listed here are saved twice with no sub-record.
			switch (e.getType()) {
				case TYPE_TREATMENT_ORDER:
					TreatmentEvent pack = e.getPack();
					if (pack != null) {
						// For example, event id 7 gives its treatment pack id 7, so findById with
						// the pack id reloads that record.
						pack.setId(e.getId());
						pack.setEvent(e);
						treatmentEventDao.saveOrUpdate(pack);
						e.setTreatmentEvent(treatmentEventDao.findById(pack.getId()));
					}
					break;
				case TYPE_DRUG_ORDER:
					DrugOrderEvent drugPackage = e.getDrugPackage();
					if (drugPackage != null) {
						drugPackage.setId(e.getId());
						drugPackage.setEvent(e);
						drugOrderEventDao.saveOrUpdate(drugPackage);
						DrugOrderEvent search = drugOrderEventDao.findById(drugPackage.getId());
						e.setDrugOrderEvent(search);
					}
					break;
				case TYPE_BLOOD_EVENT:
					BloodEvent blood = e.getBlood();
					if (blood != null) {
						blood.setId(e.getId());
						blood.setEvent(e);
						bloodTestDao.saveOrUpdate(blood);
						BloodEvent search = bloodTestDao.findById(blood.getId());
						e.setBloodEvent(search);
					}
					break;
				case TYPE_IMAGE_EVENT:
					ImageEvent image = e.getImage();
					if (image != null) {
						image.setId(e.getId());
						image.setEvent(e);
						imageEventDao.saveOrUpdate(image);
						ImageEvent search = imageEventDao.findById(image.getId());
						e.setImageEvent(search);
						imageEventDao.saveOrUpdate(search);
					}
					break;
				case TYPE_DRUG_HINT_EVENT:
					DrugEvent drug = e.getDrug();
					if (drug != null) {
						drug.setId(e.getId());
						drug.setEvent(e);
						drug.setUser(user);
						drugEventDao.saveOrUpdate(drug);
						DrugEvent pull = drugEventDao.findById(drug.getId());
						// The reloaded drug event's hint collection is emptied in memory; then
						// each dose from the incoming drug is linked to it and saved.
						pull.getDrugHints().clear();
						e.setDrugEvent(pull);
						List<DrugHint> doses = drug.getDoses();
						if (doses != null) {
							for (DrugHint h : doses
									) {
								h.setDrugEvent(pull);
								h.setUser(user);
								drugHintDao.saveOrUpdate(h);
							}
						}
					}
					break;
				case TYPE_BOOK_EVENT:
					ReservationEvent book = e.getBook();
					if (book != null) {
						book.setId(e.getId());
						book.setEvent(e);
						bookEventDao.saveOrUpdate(book);
						ReservationEvent search = bookEventDao.findById(book.getId());
						e.setBookEvent(search);
					}
					break;
			}
			// The second save stores the reloaded sub-record set on the event.
			eventDAO.saveOrUpdate(e);
		}
	}

	/**
	 * Replaces items with a one-element list and saves on the caller's thread. Null is ignored,
	 * and the listener is not notified.
	 */
	public void saveEvent(Event event) {
		if (event != null) {
			List<Event> list = new ArrayList<>();
			list.add(event);
			this.items = list;
			saveEventList();
		}
	}

	@Override
	public void run() {
		// Saving runs on this thread; message 1 then hands completion to the handler.
		saveEventList();
		handler.sendEmptyMessage(1);
	}

	class FinishHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1 && eventHelperListener != null) {
				eventHelperListener.onFinished();
			}
		}
	}
}
