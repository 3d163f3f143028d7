/*
 * Holds the applier's localized messages. LocalizableFactory.create builds the shared Messages
 * instance, and each method returns the text for its key, with @RuString giving the Russian
 * wording.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;
import com.e1c.g5.i18n.RuString;

@Localizable

public interface IMessageList
{

	IMessageList Messages = LocalizableFactory.create(IMessageList.class);


	@RuString("При выполнении обработчика обновления произошла ошибка.")
	String after_apply_executor_error();

	/**
	 * Both online-update messages explain why the update needs the application stopped: one
	 * because the application format changed, the other because the metadata version changed.
	 */
	@RuString("Выполнение обновления без остановки приложения невозможно, т. к. изменился формат приложения")
	String online_update_is_not_possible_because_changed_application_format();

	@RuString("Выполнение обновления без остановки приложения невозможно, т. к. изменилась версия метаданных приложения")
	String online_update_is_not_possible_because_changed_cfg_version();

}
