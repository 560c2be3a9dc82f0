// Stand-in server routes (see ../server.js): the approval flow every bill shares (process records, supplier
// archives, materials, services). A bill carries confirmLogs, one per step with its assignee (_user); the
// pending step is the one the app computes: the smallest id whose appliedTimeLabel is empty, else the first.
// Defines api.flow for the modules loaded after this one, and POST flow/approval|reject|cancel/{logId}.
'use strict';
module.exports = (api) => {
  const { route, db, ok, fail, user } = api;
  const bills = [], logs = new Map();
  let logId = 1000, msgId = 0;
  const p2 = (n) => String(n).padStart(2, '0');
  const day = (d) => d.getFullYear() + '-' + p2(d.getMonth() + 1) + '-' + p2(d.getDate());
  const time = (d) => day(d) + ' ' + p2(d.getHours()) + ':' + p2(d.getMinutes());
  // label pairs [transformStatusLabel, confirmStatusLabel] the app compares literally
  const STATES = { draft: ['草稿', '未提交'], flow: ['流转中', '待审批'], done: ['已完成', '已审批'],
    reject: ['待撤销', '已驳回待撤销'], cancel: ['已完成', '已撤销'] };
  const setState = (b, s) => { [b.transformStatusLabel, b.confirmStatusLabel] = STATES[s]; };
  const pending = (b) => {
    const open = b.confirmLogs.filter((l) => !l.appliedTimeLabel).sort((x, y) => x.id - y.id);
    return open[0] || b.confirmLogs[0];
  };
  const sign = (l, u, operation, opinion, when) => Object.assign(l, { username: u.reallyName,
    operationLabel: operation, opinion, appliedTimeLabel: when, signature: u.signature });
  db.messages = db.messages || [];
  db.messages.forEach((m) => { msgId = Math.max(msgId, m.id); });
  // a message to whoever the bill now waits for: the next assignee, or the owner once approved / rejected
  const DONE = { done: '已审批通过', reject: '已被驳回' };
  function notify(state, b, when) {
    const t = b._kind.type, flowing = state === 'flow';
    db.messages.push({ id: ++msgId, userId: flowing ? pending(b)._user : b._owner, type: t, receiptId: b.id, isRead: false,
      messageDetail: (flowing ? '您有一条待审批的' + t : '您的' + t + DONE[state]) + '：' + b[b._kind.title], sendMessageTimeLabel: when });
  }

  // kind: {type: bill-type label, title: key of the bill's title, owner: key of the owner's id}
  // steps: [[node, userId], …]; state: a STATES key; k: the pending (or rejecting) step; d: the bill's date
  function add(b, kind, steps, state, k, d) {
    b._kind = kind;
    b._owner = b[kind.owner];
    b._date = day(d);
    b.isDraft = state === 'draft';
    setState(b, state);
    b.confirmLogs = b.isDraft ? [] : steps.map(([node, uid]) => ({ id: ++logId, username: user(uid).reallyName,
      operationLabel: '', opinion: '', sequence: node, appliedTimeLabel: '', _user: uid }));
    const signed = { draft: 0, flow: k, done: steps.length }[state];
    b.confirmLogs.slice(0, signed === undefined ? k + 1 : signed).forEach((l, i) => {
      const no = i === k && signed === undefined, when = time(new Date(+d + (i + 1) * 2 * 3600e3));
      sign(l, user(l._user), no ? '驳回' : '同意', no ? '资料不全，请补充后重新提交' : '', when);
    });
    b.confirmLogs.forEach((l) => logs.set(l.id, b));
    bills.push(b);
    if (state === 'flow' || DONE[state]) notify(state, b, time(d));
    return b;
  }
  api.flow = { bills, add, pending, day, time };

  // the step asked for must be the bill's pending one: approve / reject by its assignee while in flow
  function act(params, path, fn) {
    const b = logs.get(Number(path.id));
    if (!b) return fail('审批记录不存在', 404);
    const l = b.confirmLogs.find((x) => x.id === Number(path.id));
    return l !== pending(b) ? fail('该审批节点已处理，请刷新后查看') : fn(b, l, params.opinion || '', time(new Date()));
  }
  const inFlow = (b, l, me) => b.confirmStatusLabel !== '待审批' || l.appliedTimeLabel ? '该单据不在审批中'
    : l._user !== me.id ? '您不是当前节点的审批人（' + l.username + '）' : '';

  route('POST', 'flow/approval/:id', ({ params, path, user: me }) => act(params, path, (b, l, opinion, now) => {
    const why = inFlow(b, l, me);
    if (why) return fail(why);
    sign(l, me, '同意', opinion, now);
    if (pending(b).appliedTimeLabel) setState(b, 'done');
    notify(b.confirmStatusLabel === '已审批' ? 'done' : 'flow', b, now);
    return ok(null, '审批成功');
  }));

  route('POST', 'flow/reject/:id', ({ params, path, user: me }) => act(params, path, (b, l, opinion, now) => {
    const why = inFlow(b, l, me) || (opinion ? '' : '请填写驳回意见');
    if (why) return fail(why);
    sign(l, me, '驳回', opinion, now);
    setState(b, 'reject');
    notify('reject', b, now);
    return ok(null, '驳回成功');
  }));

  // a rejected bill is withdrawn by its owner, with the id the app computes for it
  route('POST', 'flow/cancel/:id', ({ params, path, user: me }) => act(params, path, (b) => {
    if (b.confirmStatusLabel !== '已驳回待撤销') return fail('该单据不是待撤销状态');
    if (b._owner !== me.id) return fail('只有申请人可以撤销');
    setState(b, 'cancel');
    return ok(null, '撤销成功');
  }));
};
