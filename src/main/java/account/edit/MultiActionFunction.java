/*
 * Holds five two-argument callbacks selected by kind and applied to target. Kind 3 and the default
 * case are search steps: from a text and a start index they return a Pair of match index and match
 * length, or null when nothing matches. Kind 3 searches for any char in a char array, and the
 * default searches for any string in a list. Kind 1 handles a scan result for a
 * DynamicPasswordPage. Kind 2 moves a tag in a TagManagePage's list, its adapter and the stored
 * tag order, and returns whether it moved. Kind 0 moves an entry within an EditAccountFragment's
 * itemViews.
 */
package account.edit;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import app.account.detail.ItemAdapter;
import app.password.DynamicPasswordPage;
import app.registry.AppComponents;
import app.tagmanage.TagManagePage;
import app.util.ArgChecks;

import account.storage.AccountTagStore;
import account.storage.IntPair;
import account.storage.StoreMode;

import com.melleno.account.R;
import com.melleno.account.json.DynamicPassword;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Two-argument callbacks; {@code kind} selects which one runs on {@code target}.
 */
public final class MultiActionFunction extends Lambda implements Function2 {

    /**
     * Selects the branch in invoke. Values 0 to 3 have their own cases, and any other value
     * runs the string-list search.
     */
    public final int kind;
    public final Object target;

    public MultiActionFunction(int kind, Object target) {
        // Arity two, matching Function2.
        super(2);
        this.kind = kind;
        this.target = target;
    }

    @Override
	@SuppressWarnings("unchecked")
    public final Object invoke(Object a, Object b) {
		Object target;
        Object result;

		// The local copy shadows the field. Each case casts it to the type that case expects.
		target = this.target;
		switch (this.kind) {
			case 3: {
				int index;
				CharSequence text = (CharSequence) a;
				int startIndex = ((Number) b).intValue();

				Intrinsics.checkNotNullParameter(text, "$this$$receiver");

				// Finds the first index at or after startIndex holding any of the chars,
				// case-sensitive. Example: text "a,b", chars {','}, start 0 gives index 1 and
				// returns Pair(1, 1). The length is always 1 because a match is a single char.
				index = StringsKt.indexOfAny(text, (char[]) target, startIndex, false);
				{
					if (index < 0) {
						result = null;
					}
					else {
						result = new Pair(Integer.valueOf(index), Integer.valueOf(1));
					}
				}
				break;
			}
			default: {

				int position;
				CharSequence text = (CharSequence) a;
				int index = ((Number) b).intValue();

				Intrinsics.checkNotNullParameter(text, "$this$$receiver");
				List strings = (List) target;
				Pair found;

				// With exactly one candidate the search is a plain indexOf from index. The count
				// checks that follow cannot fail once size is 1.
				if (strings.size() == 1) {
					int count = strings.size();
					if (count == 0) {
						throw new NoSuchElementException("List is empty.");
					}
					if (count != 1) {
						throw new IllegalArgumentException("List has more than one element.");
					}
					String single = (String) strings.get(0);
					// Example: text "abcabc", single "bc", index 2 gives position 4, so the result
					// becomes Pair(4, 2).
					position = StringsKt.indexOf(text, single, index, false);
					if (position >= 0) {
						found = new Pair(Integer.valueOf(position), single);
					} 
					else {
						found = null;
					}
				} else {
					// A negative start is clamped to 0. The range runs up to text.length()
					// inclusive with step 1.
					index = index < 0 ? 0 : index;
					IntProgression range = new IntRange(index, text.length());
					int step = range.getStep();
					int last = range.getLast();
					found = null;

					// With step 1 this reduces to index <= last. A start beyond the text length
					// skips the search and leaves found null.
					if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
						while (true) {
							// first candidate that occurs in the text at the current index
							String match = null;
							// Candidates are tried in list order, and the first one matching at
							// this index wins even if a later one is longer. Example: list ["a",
							// "ab"], text "ab", index 0 yields "a" with length 1.
							Iterator iterator = strings.iterator();
							while (iterator.hasNext()) {
								String candidate = (String) iterator.next();

								// A candidate that would run past the end of the text does not
								// match here.
								if (text instanceof String ? StringsKt.regionMatches(candidate, 0, (String) text, index, candidate.length(), false) : StringsKt.regionMatches(candidate, 0, text, index, candidate.length(), false)) {
									match = candidate;
									break;
								}
							}

							if (match != null) {
								found = new Pair(Integer.valueOf(index), match);
								break;
							}

							if (index == last) {
								break;
							}
							index += step;
						}
					}
				}

				// Replaces the matched string with its length, so both search kinds return the
				// same Pair shape.
				if (found != null) {
					int length = ((String) found.getSecond()).length();
					result = new Pair(found.getFirst(), Integer.valueOf(length));
				} 
				else {
					result = null;
				}
				break;
			}
			case 1: {

				String scanResult = (String) a;
				String error = (String) b;
				Intrinsics.checkNotNullParameter(scanResult, "result");
				DynamicPasswordPage page = (DynamicPasswordPage) target;
				// A null error means the scan succeeded. If parseOtpUri cannot turn the text into
				// a DynamicPassword, a resource message is shown instead of applying it.
				if (error == null) {
					// Calling getClass() here only forces a NullPointerException when page is
					// null.
					page.getClass();
					DynamicPassword item;
					item = DynamicPasswordPage.parseOtpUri(scanResult);
					if (item == null) {
						String message = page.getDecodedString(R.string.dynamic_password_page_012);
						ArgChecks.showError(page, message);
					} else {
						page.applyPasswordEdit(scanResult, item);
					}
				} 
				else {
					page.getClass();
					ArgChecks.showError(page, error);
				}

				result = Unit.INSTANCE;
				break;
			}
			case 2: {
				int from = ((Number) a).intValue();
				int to = ((Number) b).intValue();
				TagManagePage page = (TagManagePage) target;

				page.getClass();
				boolean moved;
				// Both indices must lie in 0 to size - 1. Otherwise the result is false and
				// nothing is changed.
				if (from >= 0 && to >= 0) {
					ArrayList list = page.tags;
					if (from < list.size() && to < list.size()) {
						Intrinsics.checkNotNullParameter(list, "list");

						// moves the element at from to to by swapping neighbours
						if (from != to) {
							// Example: [A,B,C,D] with from 1 and to 3 swaps positions 1-2 and then
							// 2-3, giving [A,C,D,B].
							if (from < to) {
								int next;
								for (int i = from; i < to; i = next) {
									next = i + 1;
									list.set(i, list.set(next, list.get(i)));
								}
							}
							else {
								// Example: [A,B,C,D] with from 3 and to 1 gives stop 2, swaps 3-2
								// and then 2-1, giving [A,D,B,C].
								int stop = to + 1;
								if (stop <= from) {
									int i = from;
									while (true) {
										list.set(i, list.set(i - 1, list.get(i)));
										if (i == stop) {
											break;
										}
										i--;
									}
								}
							}
						}

						ItemAdapter tagAdapter = page.tagAdapter;

						// The adapter must have been set before any move. Otherwise the runtime
						// helper throws after the list has already been reordered.
						if (tagAdapter == null) {
							Intrinsics.throwUninitializedPropertyAccessException("mTagAdapter");
							throw null;
						}

						// Notified after the list is reordered, so the adapter sees the new order.
						tagAdapter.notifyItemMoved(from, to);

						AppComponents components = AppComponents.instance;
						AccountTagStore store = components.getMainDispatcher();

						// The stored list is reordered with the same indices, which keeps it
						// aligned only if it holds the tags in the same order as page.tags. The
						// casts below require it to be an ArrayList.
						List cachedTags = store.getCachedTags();

						// same move on the stored tag order
						if (from != to) {
							if (from < to) {
								int next;
								for (int i = from; i < to; i = next) {
									next = i + 1;
									ArrayList cached = (ArrayList) cachedTags;
									cached.set(i, cached.set(next, cached.get(i)));
								}
							}
							else {
								int stop = to + 1;
								if (stop <= from) {
									int i = from;
									while (true) {
										int previous = i - 1;
										ArrayList cached = (ArrayList) cachedTags;
										cached.set(i, cached.set(previous, cached.get(i)));
										if (i == stop) {
											break;
										}
										i--;
									}
								}
							}
						}

						// Persists the reordered tags, then dispatches the from/to pair through
						// the page registry along with the page.
						store.saveAccounts(cachedTags, StoreMode.TAGS);

						IntPair movedPair = new IntPair(from, to);
						components.getPageRegistry().dispatch(movedPair, page);
						moved = true;
					} else {
						moved = false;
					}
				} else {
					moved = false;
				}
				// True only when a move was applied.
				result = moved;
				break;
			}
			case 0: {
				int from = ((Number) a).intValue();
				int to = ((Number) b).intValue();
				
				// Indices are not range-checked here. An out-of-range index that reaches get or
				// set throws IndexOutOfBoundsException.
				ArrayList itemViews = ((EditAccountFragment) target).itemViews;

				Intrinsics.checkNotNullParameter(itemViews, "list");

				// moves the element at from to to by swapping neighbours
				if (from != to) {
					if (from < to) {
						int next;
						for (; from < to; from = next) {
							next = from + 1;
							itemViews.set(from, itemViews.set(next, itemViews.get(from)));
						}
					}
					else if (++to <= from) {
						// The condition above already raised to by one, so to now marks the last
						// position to swap. Example: from 3 and to 1 swaps 3-2 and then 2-1. Both
						// locals are changed in place.
						while (true) {
							itemViews.set(from, itemViews.set(from - 1, itemViews.get(from)));
							if (from == to) {
								break;
							}
							from--;
						}
					}
				}
				
				// Only the list order changes here. No view is moved by this branch.
				result = Unit.INSTANCE;
				break;
			}
		}
        return result;
    }
}
